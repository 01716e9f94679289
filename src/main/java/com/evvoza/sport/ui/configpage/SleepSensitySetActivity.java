/*
 * Reads sensityType once and uses it to choose the title, the stored value that seeds the bar, the
 * setter Finish calls and the type passed to HardSdk.setSensitivity. Any value other than 2 is
 * handled as sleep, including the default of 1 when the extra is missing. The label follows the
 * bar. Finish needs a connected watch, then saves the value, raises the sync flag and sends it
 * before closing.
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
import com.evvoza.sport.utils.Utils;

/**
 * Sensitivity of the watch, 0-100 %, on a seek bar. The "sensityType" extra picks which one:
 * 1 sleep (from the device page), 2 wrist raise (from WristActivity). Finish stores it in
 * DeviceOtherInfoManager and sends it to a connected watch.
 */
public class SleepSensitySetActivity extends Activity {
    int sensityType;
    SeekBar seekBar;
    TextView txtValue;
    DeviceOtherInfoManager infoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensityset);
        sensityType = getIntent().getIntExtra("sensityType", 1);
        infoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());

        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(sensityType == 2 ? R.string.wristSensity : R.string.sleepSensity));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        txtValue = findViewById(R.id.txtValue);
        seekBar = findViewById(R.id.seekBar);
        findViewById(R.id.txtFinish).setOnClickListener(view -> save());

        int value = sensityType == 2 ? infoManager.getWristSensityValue() : infoManager.getSleepSensityValue();
        seekBar.setMax(100);
        seekBar.setProgress(value);
        // Set here because the listener is attached after setProgress, so no callback reports this
        // first value.
        txtValue.setText(value + "%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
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
        // Without a connection nothing is stored and the screen stays open.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        // Read at Finish, so the stored and sent value is the bar's last position.
        int value = seekBar.getProgress();
        if (sensityType == 2) {
            infoManager.setWristSensityValue(value);
        } else {
            infoManager.setSleepSensityValue(value);
        }
        infoManager.saveDeviceOtherInfo();
        AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
        // sensityType is passed unchanged, not reduced to the sleep or wrist choice made above,
        // together with the 0-100 value.
        HardSdk.getInstance().setSensitivity(sensityType, value);
        finish();
    }
}
