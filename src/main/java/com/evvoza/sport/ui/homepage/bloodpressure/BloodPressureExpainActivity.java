/*
 * Shows a static explanation screen under a toolbar whose left icon closes the activity, with a
 * translucent status bar and a fixed colour used as fallback.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

public class BloodPressureExpainActivity extends FragmentActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bloodexplain);
        StatusBarUtil.setTranslucentStatus(this);
        // setStatusBarDarkTheme returns false when it cannot apply the dark theme; only then is
        // the status bar given statusbarColor.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }

        // Binding comes after setContentView so the toolbar can be found in the inflated layout.
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
