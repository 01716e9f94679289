/*
 * Screen where the user sets a time goal on a horizontal ruler before a fitness session starts.
 * The scroll view forwards each scroll offset to the ruler, the ruler reports a value, and
 * onRuleValueChanged turns that value into whole seconds, stores it in timeGoal and shows it. The
 * action button starts FitnessSportActivity and passes on the incoming type and filePath together
 * with timeGoal.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.MyHorizontalScrollView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.RuleTimeView;
import com.evvoza.sport.utils.Utils;

public class FitnessSetGoalActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.sleep_value)
    MyTextView txtGoalValue;
    @BindView(R.id.sleep_rules)
    RuleTimeView sleepRules;
    @BindView(R.id.boot3_sleep_rules)
    MyHorizontalScrollView boot3SleepRules;

    /**
     * Goal in seconds. It is 0 or a multiple of 10 and is last written by onRuleValueChanged.
     */
    private int timeGoal;
    int type;
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitsettimegoal);
        ButterKnife.bind(this);
        // type defaults to 0 when the extra is absent. filePath is null then. Both values are only
        // passed through to the next screen.
        type =  getIntent().getIntExtra("type",0);
        filePath =  getIntent().getStringExtra("filePath");
        toolbar.setOnLeftIconClickEvent(this::onToolbarBackClick);

        boot3SleepRules.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The ruler does not scroll by itself. It is told every scroll position of the enclosing
        // scroll view through setScrollerChanaged.
        boot3SleepRules.setOnScrollListener(this::onSleepRulesScrolled);

        sleepRules.onChangedListener(this::onRuleValueChanged);
        sleepRules.setHorizontalScrollView(boot3SleepRules);
        sleepRules.setDefaultScaleValue(20);
    }

    private void onToolbarBackClick(View view) {
       finish();
    }

    private void onSleepRulesScrolled(int l, int t, int oldL, int oldT) {
        System.out.println(" l " + l +" t:"+t + " old1:" + oldL);
        sleepRules.setScrollerChanaged(l,t,oldL,oldT);
    }

    private void onRuleValueChanged(float v) {
       // The ruler value becomes steps of 10 seconds. For example, v = 2.5 gives number 15 and
       // second 150, which is shown through secToDetailHMS. The cast truncates, so v = 2.49 also
       // gives 14 steps, that is 140 seconds.
       int number =  (int)(v*6);

       int second = number * 10;
       // This is true only when number is 0, that is v below 1/6. timeGoal is reset to 0 before
       // the return.
       if (second  < 10){
           this.timeGoal = 0;
           txtGoalValue.setText(getString(R.string.notSetFitGoal));
           return;
       }
        this.timeGoal = second;
       System.out.println(" number: "+ v + " second: " + second);
        txtGoalValue.setText(Utils.secToDetailHMS(second));

    }


    @OnClick(R.id.txtAddFriend)
    public void onViewClicked() {
        // type and filePath are passed on unchanged from this activity's own intent.
        Intent intent = new Intent(getApplicationContext(),FitnessSportActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("filePath",filePath);
        // Here timeGoal is 0 when no value of at least 10 seconds is currently chosen.
        intent.putExtra("timeGoal",timeGoal);
        startActivity(intent);
    }
}
