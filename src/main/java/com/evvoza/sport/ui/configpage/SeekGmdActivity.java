/*
 * Seeds a 0-100 seek bar from DeviceOtherInfoManager's stored brightness and keeps the percent
 * label in step as the bar moves. Finish only shows a toast when no watch is connected. Otherwise
 * it stores the value, raises AppArgs' sync-setting flag and sends an ODM command built from
 * CMD_LIGHT and the value before closing. Leaving by the toolbar icon stores nothing.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.Utils;

/**
 * Screen brightness of the watch, 0-100 %, chosen on a seek bar. Finish stores it in
 * DeviceOtherInfoManager and sends it to a connected watch.
 */
public class SeekGmdActivity extends Activity {
    /** The tree holds no frame for brightness: this project's own, 64 02 value. */
    static final String CMD_LIGHT = "64";
    SeekBar seekBar;
    TextView txtValue;
    DeviceOtherInfoManager infoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekgmd);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.lightSet));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        txtValue = findViewById(R.id.txtValue);
        seekBar = findViewById(R.id.seekBar);
        findViewById(R.id.txtFinish).setOnClickListener(view -> save());

        infoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        seekBar.setMax(100);
        seekBar.setProgress(infoManager.getLightValue());
        // The label is set here because the listener is attached only afterwards, so the initial
        // setProgress produces no callback.
        txtValue.setText(infoManager.getLightValue() + "%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the label follows the bar; nothing is stored until Finish.
                txtValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void save() {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        // The bar is read at Finish, so both the stored and the sent value are its final position.
        infoManager.setLightValue(seekBar.getProgress());
        infoManager.saveDeviceOtherInfo();
        // Raised on every successful save, together with storing the value.
        AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
        // The payload is "02", then the value as formatted by algorismToHEXString with width 2,
        // then a fixed run of zero characters. getODMCommand combines it with CMD_LIGHT into the
        // command that is sent.
        HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand(CMD_LIGHT,
                "02" + DigitalTrans.algorismToHEXString(seekBar.getProgress(), 2) + "000000000000000000000000"));
        finish();
    }
}
