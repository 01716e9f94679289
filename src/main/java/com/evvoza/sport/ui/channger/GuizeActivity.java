/*
 * Shows the rules text for one challenge type, given by the one-based "type" extra that
 * CreateChanngeDetailActivity sends. Each of the five types sets three TextViews (content, method,
 * participants) from string resources. Any other value leaves the layout's own text. The toolbar's
 * back icon closes the page, and getResources pins the configuration to defaults as the detail
 * page does.
 */
package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

public class GuizeActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtNeiRong)
    TextView txtNeiRong;
    @BindView(R.id.txtFangshi)
    TextView txtFangshi;
    @BindView(R.id.txtCanyuzhe)
    TextView txtCanyuzhe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.acitivity_guize);
        // Must run after setContentView so the bound views exist.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(v -> onBackClick(v));
        // Defaults to 1 when the extra is missing, the same type that CreateChanngeDetailActivity
        // sends for its setup 0.
        int type = getIntent().getIntExtra("type", 1);
        // Values outside 1–5 match no case, so the three TextViews keep their layout text.
        switch (type) {
            case 1:
                txtNeiRong.setText(R.string.guize10000buChallengeNeirong);
                txtFangshi.setText(R.string.guize10000buChallengeFangshi);
                txtCanyuzhe.setText(R.string.guize10000buChallengeCanyu);
                break;
            case 2:
                txtNeiRong.setText(R.string.guize7sleepChallengeNeirong);
                txtFangshi.setText(R.string.guize7sleepChallengeFangshi);
                txtCanyuzhe.setText(R.string.guize7sleepChallengeCanyu);
                break;
            case 3:
                txtNeiRong.setText(R.string.guize150kaChallengeNeirong);
                txtFangshi.setText(R.string.guize150kaChallengeFangshi);
                txtCanyuzhe.setText(R.string.guize150kaChallengeCanyu);
                break;
            case 4:
                txtNeiRong.setText(R.string.guize7tianChallengeNeirong);
                txtFangshi.setText(R.string.guize7tianChallengeFangshi);
                txtCanyuzhe.setText(R.string.guize7tianChallengeCanyu);
                break;
            case 5:
                txtNeiRong.setText(R.string.guize5tianChallengeNeirong);
                txtFangshi.setText(R.string.guize5tianChallengeFangshi);
                txtCanyuzhe.setText(R.string.guize5tianChallengeCanyu);
                break;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
