/*
 * Connects a FitnessHistoryActivity to its layout by looking up each required view by id and
 * storing it in the activity's fields. A missing id makes the constructor throw an
 * IllegalStateException naming the field. No listeners are attached here, so unbind only clears
 * the eight fields, and it throws if the bindings were already cleared.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class FitnessHistoryActivity_ViewBinding implements Unbinder {
  private FitnessHistoryActivity target;

  public FitnessHistoryActivity_ViewBinding(FitnessHistoryActivity target, View source) {
    this.target = target;

    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.txtMin = Utils.findRequiredViewAsType(source, R.id.txtMin, "field 'txtMin'", MyTextView.class);
    target.txtSecond = Utils.findRequiredViewAsType(source, R.id.txtSecond, "field 'txtSecond'", MyTextView.class);
    target.txtRepeat = Utils.findRequiredViewAsType(source, R.id.txtRepeat, "field 'txtRepeat'", MyTextView.class);
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", MyTextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", MyTextView.class);
    // The toolbar is bound like the other views; its left-icon handler is set by the activity in
    // onCreate, not here.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    FitnessHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.stepProgressBar = null;
    target.txtDuration = null;
    target.txtMin = null;
    target.txtSecond = null;
    target.txtRepeat = null;
    target.txtCalo = null;
    target.txtStatus = null;
    target.appbar = null;
  }
}
