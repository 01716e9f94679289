package com.evvoza.sport.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mvp.login.LoginActivity;
import com.evvoza.sport.utils.AppArgs;

/**
 * The launcher: shows the start picture, then opens the login screen until a login, a visitor
 * entry or a finished profile set-up has cleared "isfirstrun", and the main screen after that.
 */
public class SplashActivity extends AppCompatActivity {
    private static final long SHOW_MILLIS = 1500;

    @BindView(R.id.llbackground)
    ImageView llbackground;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        handler.postDelayed(this::route, SHOW_MILLIS);
    }

    private void route() {
        boolean firstRun = AppArgs.getInstance(getApplicationContext()).getBoolean("isfirstrun", true);
        startActivity(new Intent(this, firstRun ? LoginActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
