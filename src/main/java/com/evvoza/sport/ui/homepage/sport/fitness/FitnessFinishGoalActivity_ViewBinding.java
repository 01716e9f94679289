/*
 * Connects a FitnessFinishGoalActivity to its layout. The constructor fills the ruler, scroll view
 * and repeat label fields, and makes the confirm view call onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener, and it throws if called a second time.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyHorizontalScrollView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.RuleGoalView;

public class FitnessFinishGoalActivity_ViewBinding implements Unbinder {
  private FitnessFinishGoalActivity target;

  private View txtSureView;

  public FitnessFinishGoalActivity_ViewBinding(final FitnessFinishGoalActivity target, View source) {
    this.target = target;

    View view;
    target.sleepRules = Utils.findRequiredViewAsType(source, R.id.sleep_rules, "field 'sleepRules'", RuleGoalView.class);
    target.boot3SleepRules = Utils.findRequiredViewAsType(source, R.id.boot3_sleep_rules, "field 'boot3SleepRules'", MyHorizontalScrollView.class);
    target.txtRepeat = Utils.findRequiredViewAsType(source, R.id.txtRepeat, "field 'txtRepeat'", MyTextView.class);
    // The confirm view has no field on the activity, so it is kept here only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.txtSure, "method 'onViewClicked'");
    txtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FitnessFinishGoalActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepRules = null;
    target.boot3SleepRules = null;
    target.txtRepeat = null;

    txtSureView.setOnClickListener(null);
    txtSureView = null;
  }
}
