package com.evvoza.sport.ui.homepage.heart.viewinterface;

import android.os.Bundle;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.homepage.heart.HealthHomeFragment;

/**
 * The heart card of the first page opened as a screen: the heart-rate page (HealthHomeFragment)
 * under a title bar. The "date" extra names the day the card was opened for; the page shows today.
 */
public class HealthHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_home);
        topTitleLableView.setLabelTitleValue(getString(R.string.heartRate));
        if (savedInstanceState == null) {
            HealthHomeFragment fragment = new HealthHomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.healthContainer, fragment).commitNow();
            // Once its views exist the page loads its data when told it is shown, as in a pager.
            fragment.setUserVisibleHint(true);
        }
    }
}
