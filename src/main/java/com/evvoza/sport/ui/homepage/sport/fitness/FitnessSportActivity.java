/*
 * Shows the move and the goal, plays the video on a loop when the path leads to a file, and counts
 * seconds with a handler posting tick once a second. Pause only stops the counting and the video;
 * the ticks keep coming. finishSession is the one way on to the next screen, reached by the Finish
 * button or by tick on reaching the goal.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.sport.ExerciseTypeActivity;
import com.evvoza.sport.utils.Utils;

import java.io.File;

/**
 * One guided fitness session (extras "type", "filePath" of the move's video or null, "timeGoal" in
 * seconds): plays the video and counts the seconds done, which pause stops. Finish, or reaching a
 * goal of at least 10 s, goes on to FitnessFinishGoalActivity.
 */
public class FitnessSportActivity extends AppCompatActivity {

    VideoView videoView;
    TextView txtTime;
    Button btnPause;
    int type;
    /**
     * Goal in seconds; anything below 10 counts as no goal, is shown as such and never ends the
     * session by itself.
     */
    int timeGoal;
    int seconds;
    long startTime;
    boolean running = true;
    /**
     * Set by the first finishSession, so the button and the goal tick cannot both start the next
     * screen.
     */
    boolean finished;
    Handler handler = new Handler();
    /**
     * Kept as one object so removeCallbacks matches the same Runnable that postDelayed queued.
     */
    Runnable tick = this::tick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_sport);
        type = getIntent().getIntExtra("type", 0);
        timeGoal = getIntent().getIntExtra("timeGoal", 0);
        String filePath = getIntent().getStringExtra("filePath");
        ((TextView) findViewById(R.id.tvTitle)).setText(ExerciseTypeActivity.typeName(this, type + 1000));
        ((TextView) findViewById(R.id.txtFitnessGoal)).setText(timeGoal >= 10
                ? Utils.secToDetailHMS(timeGoal) : getString(R.string.fitnessNoGoal));
        txtTime = findViewById(R.id.txtFitnessTime);
        btnPause = findViewById(R.id.btnFitnessPause);
        btnPause.setOnClickListener(v -> togglePause());
        findViewById(R.id.btnFitnessFinish).setOnClickListener(v -> finishSession());
        videoView = findViewById(R.id.videoView);
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            videoView.setVideoPath(filePath);
            videoView.start();
        } else {
            // INVISIBLE keeps the video's space in the layout, and togglePause leaves a hidden
            // video alone.
            videoView.setVisibility(View.INVISIBLE);
        }
        startTime = System.currentTimeMillis();
        showTime();
        handler.postDelayed(tick, 1000);
    }

    void tick() {
        if (running) {
            seconds++;
            showTime();
            // With a 60 s goal, the 60th counted tick ends the session; seconds spent paused are
            // not counted.
            if (timeGoal >= 10 && seconds >= timeGoal) {
                finishSession();
                return;
            }
        }
        handler.postDelayed(tick, 1000);
    }

    void showTime() {
        // 125 seconds shows as 02:05; past 99 minutes the minute part grows to three digits.
        txtTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    void togglePause() {
        running = !running;
        btnPause.setText(running ? R.string.fitnessPause : R.string.fitnessContinue);
        if (videoView.getVisibility() == View.VISIBLE) {
            if (running) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }

    void finishSession() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        Intent intent = new Intent(this, FitnessFinishGoalActivity.class);
        intent.putExtra("timeGoal", timeGoal);
        // The counted seconds, not the wall-clock time; statTimeStamp carries the milliseconds at
        // which onCreate ran.
        intent.putExtra("exercisetime", seconds);
        intent.putExtra("type", type);
        intent.putExtra("statTimeStamp", startTime);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the activity goes away without finishSession, such as by Back.
        handler.removeCallbacks(tick);
    }
}
