package com.evvoza.sport.ui.mypage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

/**
 * Tells the user which system grants the app needs to forward notifications and stay connected,
 * with a button to each system screen: notification access and the app's own settings.
 */
public class AuthorActivity extends AppCompatActivity {

    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorise);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        findViewById(R.id.btnNoticeAccess).setOnClickListener(this::openNoticeAccess);
        findViewById(R.id.btnAppSettings).setOnClickListener(this::openAppSettings);
    }

    private void openNoticeAccess(View v) {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    private void openAppSettings(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
