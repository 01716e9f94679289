/*
 * Shows the blood-oxygen explanation screen with a styled status bar and a toolbar whose left icon
 * closes the screen.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

public class BloodOxygenExpainActivity extends FragmentActivity {
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bloodoxygenexplain);
        StatusBarUtil.setTranslucentStatus(this);
        // When the dark status-bar theme cannot be applied, a fixed status bar colour is used
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // Binding runs after setContentView so that the toolbar can be found in the layout, and
        // before the toolbar is first used.
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
