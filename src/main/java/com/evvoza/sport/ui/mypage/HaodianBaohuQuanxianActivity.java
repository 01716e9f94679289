/*
 * Guides the user to keep the app from being stopped by power saving. The quick-setting tap goes
 * through openPowerSettings. That method asks the system to exempt the app from battery
 * optimisation where supported, then opens the MobileInfoUtils settings screen, and falls back to
 * the app's detail settings on any exception. The "setting" entry and the six maker entries all
 * open HaodianActivity. The maker entries pass a fixed "type" extra that selects the page there,
 * while the plain entry passes none, so HaodianActivity uses the device maker.
 */
package com.evvoza.sport.ui.mypage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.MobileInfoUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class HaodianBaohuQuanxianActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.llPhoneSet)
    LinearLayout llPhoneSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, llPhoneSet and all eight clickable ids, since the
        // binding requires each one.
        setContentView(R.layout.acitivity_haodianset);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        // This row is always hidden; nothing in this class shows it again.
        llPhoneSet.setVisibility(View.GONE);


    }

    private void onBackClicked(View v) {
        finish();
    }


    /**
     * Both ids share this handler; a view with any other id is ignored, since the switch has no
     * default.
     */
    @OnClick({R.id.txtQuickSetting, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtQuickSetting:
                openPowerSettings(this);

                break;
            case R.id.setting:
                startActivity(new Intent(getApplicationContext(), HaodianActivity.class));
                break;
        }
    }

    /**
     * The activity argument only supplies the package name; the intents are started from this
     * activity itself.
     */
    public void openPowerSettings(Activity activity) {
        PowerManager packageManager = (PowerManager) getSystemService(POWER_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up, an app not yet exempt gets the system exemption request and,
                // right after it, the MobileInfoUtils screen, so two activities start back to
                // back; an exempt app gets only the latter, as do devices below API 23, where this
                // check does not exist.
                if (!packageManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                    //判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
                    @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(intent);
                    MobileInfoUtils.jumpShengdianInterface(HaodianBaohuQuanxianActivity.this);
                } else {
                    MobileInfoUtils.jumpShengdianInterface(HaodianBaohuQuanxianActivity.this);
                }

            } else {
                MobileInfoUtils.jumpShengdianInterface(HaodianBaohuQuanxianActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toJumpDetailSetting(getApplicationContext());
        }
    }

    /**
     * Each maker entry passes a "type" value that HaodianActivity compares case-insensitively with
     * its own names; changing one of these strings without the other sends the user to the generic
     * page.
     */
    @OnClick({R.id.txtSamSum, R.id.txtHuaWei, R.id.txtXiaomi, R.id.txtOppO, R.id.txtVivo, R.id.txtOther})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.txtSamSum:
                Intent intent = new Intent(getApplicationContext(), HaodianActivity.class);
                intent.putExtra("type", "Samsung");
                startActivity(intent);
                break;
            case R.id.txtHuaWei:
                Intent intent2 = new Intent(getApplicationContext(), HaodianActivity.class);
                intent2.putExtra("type", "Huawei");
                startActivity(intent2);
                break;
            case R.id.txtXiaomi:
                Intent intent3 = new Intent(getApplicationContext(), HaodianActivity.class);
                intent3.putExtra("type", "Xiaomi");
                startActivity(intent3);
                break;
            case R.id.txtOppO:
                Intent intent4 = new Intent(getApplicationContext(), HaodianActivity.class);
                intent4.putExtra("type", "OPPO");
                startActivity(intent4);
                break;
            case R.id.txtVivo:
                Intent intent5 = new Intent(getApplicationContext(), HaodianActivity.class);
                intent5.putExtra("type", "vivo");
                startActivity(intent5);
                break;
            case R.id.txtOther:
                Intent intent6 = new Intent(getApplicationContext(), HaodianActivity.class);
                intent6.putExtra("type", "other");
                startActivity(intent6);
                break;
        }
    }
}
