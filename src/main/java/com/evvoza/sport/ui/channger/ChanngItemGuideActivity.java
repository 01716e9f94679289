package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.evvoza.sport.R;

/**
 * Tells how challenges work: start one (the kinds to pick from open) or close.
 */
public class ChanngItemGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channg_item_guide);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        startActivity(new Intent(getApplicationContext(), ChanngeItemSelectActivity.class));
        finish();
    }

    public void onViewClicked1() {
        finish();
    }
}
