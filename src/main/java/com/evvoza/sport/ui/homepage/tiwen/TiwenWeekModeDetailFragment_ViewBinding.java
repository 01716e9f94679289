package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.tiwen.view.WenduWeekModeLineChart;
import com.evvoza.sport.ui.widget.view.MyTextView;

/**
 * Fills the five view fields of a TiwenWeekModeDetailFragment from the inflated page layout and
 * nulls them again in unbind. None of these views get click handlers.
 */
public class TiwenWeekModeDetailFragment_ViewBinding implements Unbinder {
  private TiwenWeekModeDetailFragment target;

  public TiwenWeekModeDetailFragment_ViewBinding(TiwenWeekModeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without any of these ids fails at bind time.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", WenduWeekModeLineChart.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.rlRealView = Utils.findRequiredViewAsType(source, R.id.rlRealView, "field 'rlRealView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TiwenWeekModeDetailFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.bodyLineChart = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.rlRealView = null;
  }
}
