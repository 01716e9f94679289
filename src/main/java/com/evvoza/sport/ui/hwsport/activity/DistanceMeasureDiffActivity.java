/*
 * Shows the activity_measufediff layout under a toolbar and closes the screen when the toolbar's
 * left icon is tapped.
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class DistanceMeasureDiffActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measufediff);
        // Binding must come after setContentView, since the toolbar is looked up in the inflated
        // layout and would be missing otherwise.
        ButterKnife.bind(this);

        toolbar.setOnLeftIconClickEvent(view -> onBackClicked(view));

    }

    private void onBackClicked(View view) {

        finish();
    }
}
