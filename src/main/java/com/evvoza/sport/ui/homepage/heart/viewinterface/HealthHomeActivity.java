package com.evvoza.sport.ui.homepage.heart.viewinterface;

import android.os.Bundle;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.homepage.main.view.HomepageFragment;

/**
 * The heart card of the first page opened as a screen: the paged home (HomepageFragment) under a
 * title bar, with the heart-rate page first and the other pages behind their tabs. The "date"
 * extra names the day the card was opened for; the pages show today.
 */
public class HealthHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_home);
        topTitleLableView.setLabelTitleValue(getString(R.string.heartRate));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.healthContainer, HomepageFragment.newInstance("3-1-2-4-5-6-7-8")).commitNow();
        }
    }
}
