/*
 * Reads the move index from "type", sets the title from it and fills the five guide texts from the
 * same slot of each string array; the only action left is closing.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.sport.ExerciseTypeActivity;

/**
 * The guide of one fitness move (extra "type", 0..5) on its own, without starting it. The exit
 * icon closes it.
 */
public class FitnessSportGuideActivity extends AppCompatActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.txtAction)
    TextView txtAction;
    @BindView(R.id.txtActionContent)
    TextView txtActionContent;
    @BindView(R.id.txtBreathe)
    TextView txtBreathe;
    @BindView(R.id.txtBreatheContent)
    TextView txtBreatheContent;
    @BindView(R.id.txtActionFeeling)
    TextView txtActionFeeling;
    @BindView(R.id.txtMovefeelContent)
    TextView txtMovefeelContent;
    @BindView(R.id.txtCommonError)
    TextView txtCommonError;
    @BindView(R.id.txtCommonErrorContent)
    TextView txtCommonErrorContent;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivExit)
    ImageView ivExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_sportguide);
        // Has to follow setContentView, because the bound fields are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        int type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(ExerciseTypeActivity.typeName(this, type + 1000));
        // Only the array lookups are clamped, into 0..5: type 9 reads slot 5, while the title
        // still gets 9 + 1000.
        int move = Math.max(0, Math.min(type, 5));
        txtContent.setText(getResources().getStringArray(R.array.fitnessMoveContent)[move]);
        txtActionContent.setText(getResources().getStringArray(R.array.fitnessMoveAction)[move]);
        txtBreatheContent.setText(getResources().getStringArray(R.array.fitnessMoveBreathe)[move]);
        txtMovefeelContent.setText(getResources().getStringArray(R.array.fitnessMoveFeeling)[move]);
        txtCommonErrorContent.setText(getResources().getStringArray(R.array.fitnessMoveError)[move]);
        // Finishing returns to whichever screen opened this guide.
        ivExit.setOnClickListener(v -> finish());
    }
}
