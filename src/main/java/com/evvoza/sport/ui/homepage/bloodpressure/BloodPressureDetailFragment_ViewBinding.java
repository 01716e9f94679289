/*
 * Binds the fragment's four view fields to views found by id in the inflated layout, and sets them
 * back to null on unbind so the fragment stops holding the views.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class BloodPressureDetailFragment_ViewBinding implements Unbinder {
  private BloodPressureDetailFragment target;

  public BloodPressureDetailFragment_ViewBinding(BloodPressureDetailFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's type: bodyLineChart must be a DetailBloodPressureChart
    // and both range labels MyTextView.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", DetailBloodPressureChart.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BloodPressureDetailFragment target = this.target;
    // The binder clears its target reference as it runs, so a second call finds null and throws;
    // each binder can unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.bodyLineChart = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
  }
}
