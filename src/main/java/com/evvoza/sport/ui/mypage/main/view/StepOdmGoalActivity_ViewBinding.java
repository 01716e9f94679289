/*
 * Connects StepOdmGoalActivity to its layout. The constructor assigns its bound views and gives
 * four views debounced listeners that all forward to onViewClicked. unbind clears the fields and
 * detaches those listeners.
 */
package com.evvoza.sport.ui.mypage.main.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class StepOdmGoalActivity_ViewBinding implements Unbinder {
  /**
   * After unbind this is null, and that null makes a repeated unbind throw.
   */
  private StepOdmGoalActivity target;

  /**
   * These are kept only so that unbind can remove their click listeners.
   */
  private View viewFinish;

  private View viewStepGoal;

  private View viewWalkGoal;

  private View viewRunGoal;

  @UiThread
  public StepOdmGoalActivity_ViewBinding(final StepOdmGoalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has the wrong type, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.mygoalStepTv = Utils.findRequiredViewAsType(source, R.id.mygoal_step_tv, "field 'mygoalStepTv'", TextView.class);
    target.mygoal_Distance = Utils.findRequiredViewAsType(source, R.id.mygoal_Distance, "field 'mygoal_Distance'", TextView.class);
    target.mygoal_Calories = Utils.findRequiredViewAsType(source, R.id.mygoal_Calories, "field 'mygoal_Calories'", TextView.class);
    target.rlparent = Utils.findRequiredViewAsType(source, R.id.rlparent, "field 'rlparent'", RelativeLayout.class);
    // These four ids are click targets only; the activity keeps no fields for them.
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_step_goal_rl, "method 'onViewClicked'");
    viewStepGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_walk_goal_rl, "method 'onViewClicked'");
    viewWalkGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_run_goal_rl, "method 'onViewClicked'");
    viewRunGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepOdmGoalActivity target = this.target;
    // Throws instead of clearing twice, since the fields below are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Detaching the listeners releases the activity that
    // each listener captures.
    target.toolbar = null;
    target.mygoalStepTv = null;
    target.mygoal_Distance = null;
    target.mygoal_Calories = null;
    target.rlparent = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewStepGoal.setOnClickListener(null);
    viewStepGoal = null;
    viewWalkGoal.setOnClickListener(null);
    viewWalkGoal = null;
    viewRunGoal.setOnClickListener(null);
    viewRunGoal = null;
  }
}
