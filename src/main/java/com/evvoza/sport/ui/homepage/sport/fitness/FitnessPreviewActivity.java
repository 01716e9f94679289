/*
 * Reads the move index from "type", fills the title and the five guide texts, each from the same
 * slot of its string array, and on Start hands the index and the video path, or null, to
 * FitnessSetGoalActivity.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.sport.ExerciseTypeActivity;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;

import java.io.File;

/**
 * How to do one guided fitness move (extra "type", 0..5). Start goes on to the time goal, with the
 * move's video when one is stored on the phone.
 */
public class FitnessPreviewActivity extends AppCompatActivity {

    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.txtActionContent)
    TextView txtActionContent;
    @BindView(R.id.txtBreatheContent)
    TextView txtBreatheContent;
    @BindView(R.id.txtMovefeelContent)
    TextView txtMovefeelContent;
    @BindView(R.id.txtCommonErrorContent)
    TextView txtCommonErrorContent;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.txtBreathe)
    TextView txtBreathe;
    @BindView(R.id.btnStartExercise)
    Button btnStartExercise;
    @BindView(R.id.downProgressBar)
    DownloadProgressButton downloadProgressButton;

    /**
     * The move index as given in the extra, not clamped; the title, the video name and the next
     * screen all use it unchanged.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_preview);
        // Binding has to follow setContentView, since the annotated fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(ExerciseTypeActivity.typeName(this, type + 1000));
        // Clamps the index into 0..5 so the array lookups stay within the six moves: 7 reads slot
        // 5 and -1 reads slot 0.
        int move = Math.max(0, Math.min(type, 5));
        txtContent.setText(getResources().getStringArray(R.array.fitnessMoveContent)[move]);
        txtActionContent.setText(getResources().getStringArray(R.array.fitnessMoveAction)[move]);
        txtBreatheContent.setText(getResources().getStringArray(R.array.fitnessMoveBreathe)[move]);
        txtMovefeelContent.setText(getResources().getStringArray(R.array.fitnessMoveFeeling)[move]);
        txtCommonErrorContent.setText(getResources().getStringArray(R.array.fitnessMoveError)[move]);
    }

    /**
     * The move's video, looked for under the app's "fitness" files; null when there is none.
     */
    String videoPath() {
        // The name is built from the index, so type 2 looks for fitness2.mp4 in the app's external
        // "fitness" folder.
        File file = new File(getExternalFilesDir("fitness"), "fitness" + type + ".mp4");
        return file.exists() ? file.getPath() : null;
    }

    @OnClick(R.id.btnStartExercise)
    public void onViewClicked2() {
        Intent intent = new Intent(this, FitnessSetGoalActivity.class);
        intent.putExtra("type", type);
        // May be null; FitnessSportActivity checks for an empty path and a missing file before it
        // plays anything.
        intent.putExtra("filePath", videoPath());
        startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
