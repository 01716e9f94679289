/*
 * Connects StepGoalActivity to its layout. The constructor looks up each required view in the
 * source hierarchy, assigns the activity's bound fields and attaches debounced click listeners
 * that all forward to onViewClicked. unbind reverses this: it clears the activity's fields and
 * detaches every listener, using the private view fields kept only for that purpose.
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

public class StepGoalActivity_ViewBinding implements Unbinder {
  /**
   * After unbind this is null, and that null is the marker that makes a second unbind throw.
   */
  private StepGoalActivity target;

  /**
   * These fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View viewCyclingGoal;

  private View viewFinish;

  private View viewStepGoal;

  private View viewClimbGoal;

  private View viewSwimGoal;

  private View viewWalkGoal;

  private View viewRunGoal;

  @UiThread
  public StepGoalActivity_ViewBinding(final StepGoalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.mygoalStepTv = Utils.findRequiredViewAsType(source, R.id.mygoal_step_tv, "field 'mygoalStepTv'", TextView.class);
    target.mygoalClimbTv = Utils.findRequiredViewAsType(source, R.id.mygoal_climb_tv, "field 'mygoalClimbTv'", TextView.class);
    target.mygoalSwimTv = Utils.findRequiredViewAsType(source, R.id.mygoal_swim_tv, "field 'mygoalSwimTv'", TextView.class);
    target.mygoalWalkTv = Utils.findRequiredViewAsType(source, R.id.mygoal_walk_tv, "field 'mygoalWalkTv'", TextView.class);
    target.mygoalRunTv = Utils.findRequiredViewAsType(source, R.id.mygoal_run_tv, "field 'mygoalRunTv'", TextView.class);
    target.mygoalCyclingTv = Utils.findRequiredViewAsType(source, R.id.mygoal_cycling_tv, "field 'mygoalCyclingTv'", TextView.class);
    // The cycling row is both a bound field and a click target. It is looked up once, cast for the
    // field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.mygoal_cycling_goal_rl, "field 'mygoalCyclingGoalRl' and method 'onViewClicked'");
    target.mygoalCyclingGoalRl = Utils.castView(view, R.id.mygoal_cycling_goal_rl, "field 'mygoalCyclingGoalRl'", RelativeLayout.class);
    viewCyclingGoal = view;
    // A DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, which limits rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlparent = Utils.findRequiredViewAsType(source, R.id.rlparent, "field 'rlparent'", RelativeLayout.class);
    // The remaining ids are click targets only; the activity has no fields for them.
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
    view = Utils.findRequiredView(source, R.id.mygoal_climb_goal_rl, "method 'onViewClicked'");
    viewClimbGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_swim_goal_rl, "method 'onViewClicked'");
    viewSwimGoal = view;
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
    StepGoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views. Removing the listeners stops the
    // views from holding the activity through the anonymous listeners that capture target.
    target.toolbar = null;
    target.mygoalStepTv = null;
    target.mygoalClimbTv = null;
    target.mygoalSwimTv = null;
    target.mygoalWalkTv = null;
    target.mygoalRunTv = null;
    target.mygoalCyclingTv = null;
    target.mygoalCyclingGoalRl = null;
    target.rlparent = null;

    viewCyclingGoal.setOnClickListener(null);
    viewCyclingGoal = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewStepGoal.setOnClickListener(null);
    viewStepGoal = null;
    viewClimbGoal.setOnClickListener(null);
    viewClimbGoal = null;
    viewSwimGoal.setOnClickListener(null);
    viewSwimGoal = null;
    viewWalkGoal.setOnClickListener(null);
    viewWalkGoal = null;
    viewRunGoal.setOnClickListener(null);
    viewRunGoal = null;
  }
}
