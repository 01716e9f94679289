package com.evvoza.sport.ui.mypage;

import android.os.Bundle;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;

/**
 * Plain stand-in for the Google Fit link: it needs Google Play services and a Google account,
 * which this build does not have, and the screen says so.
 */
public class GoogleFitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit);
        topTitleLableView.setLabelTitleValue(getString(R.string.googleFit));
    }
}
