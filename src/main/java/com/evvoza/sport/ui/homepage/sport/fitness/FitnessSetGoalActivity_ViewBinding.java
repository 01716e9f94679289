/*
 * Connects the set-goal screen's views to FitnessSetGoalActivity. The constructor finds the
 * toolbar, goal text, ruler and scroll view by id and assigns them to the activity's fields. It
 * also attaches a debounced click handler that calls onViewClicked. unbind() clears these fields
 * and the listener and may run only once.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.MyHorizontalScrollView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.RuleTimeView;

public class FitnessSetGoalActivity_ViewBinding implements Unbinder {
  private FitnessSetGoalActivity target;

  /**
   * The view with id txtAddFriend is kept so that its listener can be removed in unbind(). The
   * activity has no field for this view.
   */
  private View addFriendView;

  public FitnessSetGoalActivity_ViewBinding(final FitnessSetGoalActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the error names the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtGoalValue = Utils.findRequiredViewAsType(source, R.id.sleep_value, "field 'txtGoalValue'", MyTextView.class);
    target.sleepRules = Utils.findRequiredViewAsType(source, R.id.sleep_rules, "field 'sleepRules'", RuleTimeView.class);
    target.boot3SleepRules = Utils.findRequiredViewAsType(source, R.id.boot3_sleep_rules, "field 'boot3SleepRules'", MyHorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.txtAddFriend, "method 'onViewClicked'");
    addFriendView = view;
    // Repeat taps that come too quickly are dropped, so the next activity is not started twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FitnessSetGoalActivity target = this.target;
    // This guard makes a second unbind() throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtGoalValue = null;
    target.sleepRules = null;
    target.boot3SleepRules = null;

    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
