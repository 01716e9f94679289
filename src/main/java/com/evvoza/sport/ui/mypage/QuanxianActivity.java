/*
 * Shows the permission help layout with a back arrow that finishes the screen, and a button that
 * opens this app's page in the system settings.
 */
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
 * Permission help: says which permissions the app uses and why, and opens the app's system
 * settings page, where the user grants them.
 */
public class QuanxianActivity extends AppCompatActivity {

    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanxian);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        findViewById(R.id.btnAppSettings).setOnClickListener(this::openAppSettings);
    }

    private void openAppSettings(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's own package name makes the settings screen show the
        // details of this app.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
