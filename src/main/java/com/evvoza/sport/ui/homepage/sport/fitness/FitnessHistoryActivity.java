/*
 * Shows one saved fitness session. onCreate reads the exercise type and a time string from the
 * intent, loads the matching FitnessRecord, and fills the minute, second, repeat, calorie and
 * status texts. A progress bar shows how much of the time goal was reached, and the toolbar title
 * is chosen from the type. The toolbar's left icon closes the screen.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.db.DbManager;
import com.evvoza.sport.entity.FitnessRecord;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;

public class FitnessHistoryActivity extends Activity {


    @BindView(R.id.appbar)
    AppToolBar appbar;
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtMin)
    MyTextView txtMin;
    @BindView(R.id.txtSecond)
    MyTextView txtSecond;
    @BindView(R.id.txtRepeat)
    MyTextView txtRepeat;
    @BindView(R.id.txtCalo)
    MyTextView txtCalo;
    @BindView(R.id.txtStatus)
    MyTextView txtStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitnesshistory);
        ButterKnife.bind(this);

        stepProgressBar.setMax(100);
        appbar.setOnLeftIconClickEvent(view -> onBackClicked(view));
        int type = this.getIntent().getIntExtra("type", 0);
        String time = this.getIntent().getStringExtra("time");

        // The record is looked up by the time string and the type together, so both extras must
        // match a stored record.
        FitnessRecord record = DbManager.getInstance().queryRecordByDateAndType(time, type);

        LogUtil.d("record", "type: " + type + " time:" + time + "  " + record.toString());


        txtRepeat.setText(record.getRepeat() + "");
        // duration is split into whole minutes and remaining seconds. For example, 125 gives 2 and
        // 5.
        txtMin.setText(record.duration / 60 + "");
        txtSecond.setText(TimeUtil.formatData((record.duration % 60) + ""));

        txtCalo.setText(record.getCalories() + "");


        // A time target below 10 shows a full bar and the repeat count instead of a percentage.
        if (record.getTimetarget() < 10) {
            stepProgressBar.setProgress(100);
            txtStatus.setText(record.getRepeat() + getString(R.string.ge));
        } else {
            // Percentage of the target reached, capped at 100. For example, duration 90 against
            // target 120 gives 75. The float multiply keeps the result from truncating to 0 before
            // the division.
            int n = (int) (record.duration * 100.0f / record.getTimetarget());
            if (n > 100) {
                n = 100;
            }
            stepProgressBar.setAniLastPosStep(n);

            txtStatus.setText(n + "%");
        }

        // Types 0 to 5 each select a title; any other type leaves the toolbar's title unchanged.
        switch (type) {

            case 5:
                appbar.setTitle(getString(R.string.highLegup));
                break;
            case 4:
                appbar.setTitle(getString(R.string.overMountain));
                break;
            case 3:
                appbar.setTitle(getString(R.string.russianTwist));
                break;
            case 2:
                appbar.setTitle(getString(R.string.weightSquat));
                break;
            case 1:
                appbar.setTitle(getString(R.string.skybike));
                break;
            case 0:
                appbar.setTitle(getString(R.string.dodownup));
                break;
            default:
                break;

        }
    }

    private void onBackClicked(View view) {
        finish();
    }

}
