/*
 * Shows the static heart-rate zone help page under a toolbar whose left icon closes it.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

/**
 * Explains the heart-rate zones that the exercise charts use. Back closes it.
 */
public class ExerciseHeartHelpActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exerciseheart_help);
        // Binding must follow setContentView, or the toolbar field would not be found in the
        // layout.
        ButterKnife.bind(this);
        toolbar.setTitle(getString(R.string.heartZoneHelpTitle));
        toolbar.setOnLeftIconClickEvent(view -> finish());
    }
}
