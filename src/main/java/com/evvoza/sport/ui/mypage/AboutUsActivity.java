/*
 * Shows the About screen: a title and a version line built from the installed package's version
 * name plus the number AppUtils.getLocalVersion returns.
 */
package com.evvoza.sport.ui.mypage;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.utils.AppUtils;

/**
 * About: the app's name and the installed version (name and code).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        topTitleLableView.setLabelTitleValue(getString(R.string.aboutUs));
        TextView txtVersion = findViewById(R.id.txtVersion);
        String versionName;
        // If the package manager cannot find this package, the version name part of the line is
        // left empty and the screen still opens.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        txtVersion.setText(getString(R.string.aboutVersion, versionName, AppUtils.getLocalVersion(getApplicationContext())));
    }
}
