package com.evvoza.sport.ui.mypage;

import android.os.Bundle;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;

/**
 * Plain stand-in for binding third-party accounts: binding needs the outside sign-in services
 * (WeChat, QQ, Twitter, Facebook), which this build does not have, and the screen says so.
 */
public class BindThridActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
        topTitleLableView.setLabelTitleValue(getString(R.string.bindThird));
    }
}
