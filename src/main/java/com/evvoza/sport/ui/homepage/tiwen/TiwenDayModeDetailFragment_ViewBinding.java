/*
 * Generated ButterKnife binding for TiwenDayModeDetailFragment. The constructor fills the six
 * annotated view fields from the inflated layout, and unbind() clears them again when
 * onDestroyView calls it. Each lookup checks both the id and the expected class, and fails with
 * the field name in the message if either does not match.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.tiwen.view.WenduDetailLineChart;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class TiwenDayModeDetailFragment_ViewBinding implements Unbinder {
  private TiwenDayModeDetailFragment target;

  /**
   * Reached through ButterKnife.bind(this, view) in onCreateView, with the fragment's own root
   * view as the source.
   */
  public TiwenDayModeDetailFragment_ViewBinding(TiwenDayModeDetailFragment target, View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", WenduDetailLineChart.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.rlRealView = Utils.findRequiredViewAsType(source, R.id.rlRealView, "field 'rlRealView'", LinearLayout.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txtTips, "field 'txtTips'", TextView.class);
  }

  @Override
  public void unbind() {
    TiwenDayModeDetailFragment target = this.target;
    // A second unbind without a new bind throws; onDestroyView is the only caller in the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.bodyLineChart = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.rlRealView = null;
    target.txtTips = null;
  }
}
