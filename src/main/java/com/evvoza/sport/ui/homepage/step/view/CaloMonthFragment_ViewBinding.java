/*
 * Binds the three views of a CaloMonthFragment's layout to its fields, looked up in the given root
 * view at construction, and sets them back to null on unbind; the binding keeps the fragment only
 * until then.
 */
package com.evvoza.sport.ui.homepage.step.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.DetailMonthChart;

public class CaloMonthFragment_ViewBinding implements Unbinder {
  private CaloMonthFragment target;

  public CaloMonthFragment_ViewBinding(CaloMonthFragment target, View source) {
    this.target = target;

    target.txtCaloCosume = Utils.findRequiredViewAsType(source, R.id.txtCaloCosume, "field 'txtCaloCosume'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // The chart must be a DetailMonthChart; a missing id or another view type fails with a message
    // naming the field.
    target.detailStepChart = Utils.findRequiredViewAsType(source, R.id.detailStepChart, "field 'detailStepChart'", DetailMonthChart.class);
  }

  @Override
  public void unbind() {
    CaloMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCaloCosume = null;
    target.txtDate = null;
    target.detailStepChart = null;
  }
}
