/*
 * Shows a notification-permission screen with a toolbar and one button. The button opens the
 * system page where the user grants notification-listener access. Views are bound with ButterKnife
 * after the layout is set. The toolbar's left icon closes the screen.
 */
package com.evvoza.sport.ui.mypage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

/**
 * 通知权限设置
 */
public class NoticeQuanxianActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    AppToolBar toolbar;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_noticequanxianset);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the inflated layout; without it, toolbar is still null on the next line.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
    }

    private void onBackClicked(final View v) {
        finish();
    }



    @OnClick({R.id.txtQuickSetting})
    public void onViewClicked(View view) {
         switch (view.getId()) {
             case R.id.txtQuickSetting:
                 // 打开通知使用权设置界面
                 Intent intent = new Intent(
                         Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                 // This only opens the system settings page and reads no result back.
                 startActivity(intent);
                 break;
        }
    }
}
