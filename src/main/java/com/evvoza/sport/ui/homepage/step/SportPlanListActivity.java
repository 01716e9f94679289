/*
 * Lets the user pick one of four daily goals and hands the choice back to the screen that started
 * it. onCreate inflates the layout, binds views, and turns the title text white. Each goal tap
 * puts a "dayGoal" string extra on an intent, sets result code 1 and finishes. onDestroy releases
 * the bindings.
 */
package com.evvoza.sport.ui.homepage.step;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

/**
 * 添加计划
 */
public class SportPlanListActivity extends BaseActivity {

    /**
     * Kept so onDestroy can release the views bound in onCreate.
     */
    Unbinder binder;

    @BindView(R.id.dayGoal1w)
    TextView dayGoal1w;
    @BindView(R.id.dayGoal2w)
    TextView dayGoal2w;
    @BindView(R.id.dayGoal3k)
    TextView dayGoal3k;
    @BindView(R.id.dayGoal6k)
    TextView dayGoal6k;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addplan);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; topTitle is null until this returns.
        binder = ButterKnife.bind(this);
        topTitle.getTitleView().setTextColor(Color.WHITE);
    }

    @OnClick(R.id.dayGoal3k)
    public void addPlan3k() {
        // The class set on this intent does not affect delivery; only the extra and the result
        // code reach the caller's onActivityResult.
        Intent intent = new Intent(SportPlanListActivity.this, SportPlanListActivity.class);
        intent.putExtra("dayGoal","3000");
        // Result code 1 is not RESULT_OK (-1), so the caller must test for 1 to accept the goal.
        setResult(1, intent);
        finish();
    }

    @OnClick(R.id.dayGoal6k)
    public void addPlan6k() {
        Intent intent = new Intent(SportPlanListActivity.this, SportPlanListActivity.class);
        intent.putExtra("dayGoal","6000");
        setResult(1,intent);
        finish();
    }

    @OnClick(R.id.dayGoal1w)
    public void addPlan1w() {
        Intent intent = new Intent(SportPlanListActivity.this, SportPlanListActivity.class);
        intent.putExtra("dayGoal","10000");
        setResult(1,intent);
        finish();
    }

    @OnClick(R.id.dayGoal2w)
    public void addPlan2w() {
        Intent intent = new Intent(SportPlanListActivity.this, SportPlanListActivity.class);
        intent.putExtra("dayGoal","20000");
        setResult(1,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder throws if unbound twice, so this must run only once per bind.
        binder.unbind();
    }
}
