/*
 * Lets the user pick a repetition count on a scrollable ruler after a timed fitness exercise, then
 * saves the result. onCreate reads the goal, elapsed time, exercise type and start timestamp from
 * the launching intent and links the ruler to its horizontal scroll view. Scroll events are
 * forwarded to the ruler, and ruler changes update repeat and its label. The confirm button stores
 * a FitnessRecord, creates or updates the day's ExerciseData row, uploads unuploaded records,
 * opens the share screen and posts a sync event.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.FitnessDataRepo;
import com.evvoza.sport.db.DbManager;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.FitnessRecord;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.ui.widget.view.MyHorizontalScrollView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.RuleGoalView;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class FitnessFinishGoalActivity extends AppCompatActivity {


    @BindView(R.id.sleep_rules)
    RuleGoalView sleepRules;
    @BindView(R.id.boot3_sleep_rules)
    MyHorizontalScrollView boot3SleepRules;
    @BindView(R.id.txtRepeat)
    MyTextView txtRepeat;
    /**
     * timeGoal, exerciseTime and type come from the intent and default to 0 when their extra is
     * absent.
     */
    int timeGoal;
    int exerciseTime;
    int type;
    /**
     * Formatted start time; it keys the ExerciseData lookup and is stored on the saved record.
     */
    String date;
    /**
     * Repetition count chosen on the ruler; it stays 0 until the ruler reports a change.
     */
    int repeat = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finessfinishgoal);

        ButterKnife.bind(this);

        timeGoal = this.getIntent().getIntExtra("timeGoal", 0);

        exerciseTime = this.getIntent().getIntExtra("exercisetime", 0);

        type = this.getIntent().getIntExtra("type", 0);

        long time = this.getIntent().getLongExtra("statTimeStamp", 0);

        date = TimeUtil.timeStamp2FullDate(time);


        boot3SleepRules.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Scroll offsets are passed to the ruler through onScrollChanged so it can follow the
        // visible position.
        boot3SleepRules.setOnScrollListener((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));

        sleepRules.onChangedListener(baloonVal -> {
            onRulerChanged(baloonVal);
        });

        sleepRules.setHorizontalScrollView(boot3SleepRules);
        sleepRules.setDefaultScaleValue(0);

    }

    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        System.out.println(" l " + l + " t:" + t + " old1:" + oldl);
        sleepRules.setScrollerChanaged(l, t, oldl, oldt);
    }

    private void onRulerChanged(float baloonVal) {

        // The ruler value is scaled by 5 and truncated. For example, 2.5 gives 12, and 2.59
        // (12.95) also gives 12.
        repeat = (int)(baloonVal *5);

        txtRepeat.setText(repeat+"");


    }



    @OnClick(R.id.txtSure)
    public void onViewClicked() {

        FitnessRecord record = new FitnessRecord();
        record.setRepeat(repeat);
        record.setDates(date);
        record.setAccount(MyApplication.account);
        // type + 1000 is stored as the parent here and as the ExerciseData type below, so both
        // records use the same code for the exercise.
        record.setParent(type + 1000);
        record.setTargettype(1);
        record.setTimetarget(timeGoal);
        record.setType(type);
        record.setDuration(exerciseTime);
        record.setCategory(0);
        int kgWeight = Utils.getKgWeight(getApplicationContext());

        // Calories depend on the elapsed time, the exercise type and the user's weight in
        // kilograms. The same value goes into both records.
        int calories = Utils.getCalories(exerciseTime, type, kgWeight);

        record.setCalories(calories);
        DbManager.getInstance().saveRecord(record);

        //保存一条数据到exercisedata
        int deviceType = HardSdk.getInstance().getDeviceType();
        // An existing row for this account and date is reused. Its duration and calories are
        // replaced by this session's values, not added to.
        ExerciseData data = SqlHelper.getInstance().getExerciseData(MyApplication.account, date);
        if (data == null) {
            data = new ExerciseData();
        }
        data.duration = exerciseTime;
        data.haveGpsMap = 0;
        data.type = type + 1000;
        data.account = MyApplication.account;
        data.date =  date;
        data.detailDeviceType = "odm";
        data.setCalories(calories);
        SqlHelper.getInstance().saveExerciseData(data);

        // Uploads every record the database still reports as unuploaded for the account, not only
        // the one just saved.
        FitnessDataRepo.getInstance(getApplicationContext()).uploadFitnessRecord(MyApplication.account, DbManager.getInstance().queryUnuploadedRecords(MyApplication.account));

        Intent intent = new Intent(getApplicationContext(), FitnessShareActivity.class);
        intent.putExtra("fitnessRecord", record);
        startActivity(intent);
        // Posted after the share screen is started; this activity is not finished here.
        EventBus.getDefault().post(new SyncServerData(true));



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                // Returning true consumes the back key, so it never reaches the default handling
                // that would close the screen.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }
}
