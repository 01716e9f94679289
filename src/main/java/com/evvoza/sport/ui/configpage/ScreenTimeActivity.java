/*
 * Lets the user pick, from eight values between 5 and 60, how long the device screen stays lit,
 * and sends the choice to a connected device. The value starts from DeviceOtherInfoManager. Each
 * mark click hides every check mark, shows its own and stores its number in selectedTime. The
 * finish button saves that number, flags settings for sync and sends it over HardSdk only while a
 * device is connected. FitWinner bracelets get an extra row and lose two others.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class ScreenTimeActivity extends Activity {
    @BindView(R.id.ivSelect5)
    ImageView ivSelect5;
    @BindView(R.id.ivSelect10)
    ImageView ivSelect10;
    @BindView(R.id.ivSelect15)
    ImageView ivSelect15;
    @BindView(R.id.ivSelect20)
    ImageView ivSelect20;
    @BindView(R.id.ivSelect25)
    ImageView ivSelect25;
    @BindView(R.id.ivSelect30)
    ImageView ivSelect30;
    @BindView(R.id.ivSelect45)
    ImageView ivSelect45;
    @BindView(R.id.ivSelect60)
    ImageView ivSelect60;
    @BindView(R.id.rlFitwinner)
    LinearLayout rlFitwinner;
    @BindView(R.id.line510)
    LinearLayout line510;
    @BindView(R.id.line20)
    LinearLayout line20;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.txtFinish)
    TextView txtFinish;
    /**
     * The rl5 to rl30 rows are bound but given no click handlers here; selection goes through the
     * check mark views.
     */
    @BindView(R.id.rl5)
    RelativeLayout rl5;
    @BindView(R.id.rl10)
    RelativeLayout rl10;
    @BindView(R.id.rl15)
    RelativeLayout rl15;
    @BindView(R.id.rl20)
    RelativeLayout rl20;
    @BindView(R.id.rl25)
    RelativeLayout rl25;
    @BindView(R.id.rl30)
    RelativeLayout rl30;

    DeviceOtherInfoManager infoManager;
    /**
     * Holds the pending choice, starting at the stored value; it reaches the manager only when the
     * finish button is pressed.
     */
    int selectedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        setContentView(R.layout.activity_screentime);
        ButterKnife.bind(this);

        infoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());

        // For FitWinner bracelets the rlFitwinner row is shown and the line20 and line510 rows are
        // hidden, changing which options the layout offers.
        if (Utils.isFitWinnerBracelet(getApplicationContext())) {
            rlFitwinner.setVisibility(View.VISIBLE);
            line20.setVisibility(View.GONE);
            line510.setVisibility(View.GONE);
        }
        updateSelection();

    }

    /**
     * Hides all check marks before showing the one for the stored value. A value outside the eight
     * cases leaves every mark hidden, while selectedTime still keeps that value.
     */
    private void updateSelection() {
        selectedTime = infoManager.getLightScreenTime();
        clearSelection();
        switch (selectedTime) {
            case 5:
                ivSelect5.setVisibility(View.VISIBLE);
                break;
            case 10:
                ivSelect10.setVisibility(View.VISIBLE);
                break;
            case 15:
                ivSelect15.setVisibility(View.VISIBLE);
                break;
            case 20:
                ivSelect20.setVisibility(View.VISIBLE);
                break;
            case 25:
                ivSelect25.setVisibility(View.VISIBLE);
                break;
            case 30:
                ivSelect30.setVisibility(View.VISIBLE);
                break;
            case 45:
                ivSelect45.setVisibility(View.VISIBLE);
                break;
            case 60:
                ivSelect60.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Leaves without saving, so a changed choice that was not confirmed is dropped.
     */
    @OnClick(R.id.ivBack)
    public void backs() {
        finish();
    }


    @OnClick(R.id.txtFinish)
    public void finishs() {
        // The choice is stored and the sync flag set before the connection check. When no device
        // is connected the new value is still saved, and the screen stays open with a toast.
        infoManager.setLightScreenTime(selectedTime);
        infoManager.saveDeviceOtherInfo();
        AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
        if (MyApplication.deviceConnected) {
            HardSdk.getInstance().sendLightScreenTime(infoManager.getLightScreenTime());
            finish();
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
        }

    }

    /**
     * Every select handler follows the same order: clear all marks, show its own, then record its
     * minutes, so exactly one mark is visible after any of these clicks.
     */
    @OnClick(R.id.ivSelect5)
    public void setIvSelect5() {
        clearSelection();
        ivSelect5.setVisibility(View.VISIBLE);
        selectedTime = 5;
    }

    @OnClick(R.id.ivSelect10)
    public void setIvSelect10() {
        clearSelection();
        ivSelect10.setVisibility(View.VISIBLE);
        selectedTime = 10;
    }

    @OnClick(R.id.ivSelect15)
    public void setIvSelect15() {
        clearSelection();
        ivSelect15.setVisibility(View.VISIBLE);
        selectedTime = 15;
    }

    @OnClick(R.id.ivSelect20)
    public void setIvSelect20() {
        clearSelection();
        ivSelect20.setVisibility(View.VISIBLE);
        selectedTime = 20;
    }

    @OnClick(R.id.ivSelect25)
    public void setIvSelect25() {
        clearSelection();
        ivSelect25.setVisibility(View.VISIBLE);
        selectedTime = 25;
    }

    @OnClick(R.id.ivSelect30)
    public void setIvSelect30() {
        clearSelection();
        ivSelect30.setVisibility(View.VISIBLE);
        selectedTime = 30;
    }

    @OnClick(R.id.ivSelect45)
    public void setIvSelect45() {
        clearSelection();
        ivSelect45.setVisibility(View.VISIBLE);
        selectedTime = 45;
    }

    @OnClick(R.id.ivSelect60)
    public void setIvSelect60() {
        clearSelection();
        ivSelect60.setVisibility(View.VISIBLE);
        selectedTime = 60;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden marks give up their layout space.
     */
    private void clearSelection() {
        ivSelect5.setVisibility(View.GONE);
        ivSelect10.setVisibility(View.GONE);
        ivSelect15.setVisibility(View.GONE);
        ivSelect20.setVisibility(View.GONE);
        ivSelect25.setVisibility(View.GONE);
        ivSelect30.setVisibility(View.GONE);
        ivSelect45.setVisibility(View.GONE);
        ivSelect60.setVisibility(View.GONE);

    }

    /**
     * Fetching resources resets their configuration to the Configuration defaults every time, such
     * as font scale 1, so this screen ignores a changed system font size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
