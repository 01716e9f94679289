/*
 * Wires the four views of BloodOxygenDetailFragment from the inflated layout into its fields, and
 * clears them again on unbind; the fragment calls unbind from onDestroyView.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class BloodOxygenDetailFragment_ViewBinding implements Unbinder {
  private BloodOxygenDetailFragment target;

  public BloodOxygenDetailFragment_ViewBinding(BloodOxygenDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or its view is not of the given
    // type, so a layout change shows up at bind time.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", BloodOxygenModeLineChart.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BloodOxygenDetailFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.bodyLineChart = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
  }
}
