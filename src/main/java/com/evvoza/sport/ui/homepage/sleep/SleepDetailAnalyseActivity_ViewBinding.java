/*
 * Binds the views of SleepDetailAnalyseActivity by looking up each id under the given root view
 * and storing it in the matching activity field. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails at bind time if a view is absent or has the wrong type.
 * unbind reverses this by clearing the target reference and nulling every view field, and it
 * allows only one call.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.DetailFixRectWidthChart;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class SleepDetailAnalyseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind runs, and that null is what marks the binding
   * as spent.
   */
  private SleepDetailAnalyseActivity target;

  public SleepDetailAnalyseActivity_ViewBinding(SleepDetailAnalyseActivity target, View source) {
    this.target = target;

    // The string names the field, for the error ButterKnife raises when this id is missing from
    // the layout.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.lightSleepTime = Utils.findRequiredViewAsType(source, R.id.lightSleepTime, "field 'lightSleepTime'", TextView.class);
    target.soberSleepTime = Utils.findRequiredViewAsType(source, R.id.soberSleepTime, "field 'soberSleepTime'", TextView.class);
    target.deepSleepTime = Utils.findRequiredViewAsType(source, R.id.deepSleepTime, "field 'deepSleepTime'", TextView.class);
    target.totalSleepTime = Utils.findRequiredViewAsType(source, R.id.totalSleepTime, "field 'totalSleepTime'", TextView.class);
    target.sleepSEndTime = Utils.findRequiredViewAsType(source, R.id.sleepSEndTime, "field 'sleepSEndTime'", TextView.class);
    target.ivSleepQuality = Utils.findRequiredViewAsType(source, R.id.ivSleepQuality, "field 'ivSleepQuality'", TextView.class);
    target.ivSleepTimeQuality = Utils.findRequiredViewAsType(source, R.id.ivSleepTimeQuality, "field 'ivSleepTimeQuality'", TextView.class);
    target.ivStartSleepTimeQuality = Utils.findRequiredViewAsType(source, R.id.ivStartSleepTimeQuality, "field 'ivStartSleepTimeQuality'", TextView.class);
    target.ivWakeTimeQuality = Utils.findRequiredViewAsType(source, R.id.ivWakeTimeQuality, "field 'ivWakeTimeQuality'", TextView.class);
    target.totalChart = Utils.findRequiredViewAsType(source, R.id.totalChart, "field 'totalChart'", DetailFixRectWidthChart.class);
    target.deepSleepChart = Utils.findRequiredViewAsType(source, R.id.deepSleepChart, "field 'deepSleepChart'", DetailFixRectWidthChart.class);
    target.totalPercent = Utils.findRequiredViewAsType(source, R.id.totalPercent, "field 'totalPercent'", TextView.class);
    target.deepPercent = Utils.findRequiredViewAsType(source, R.id.deepPercent, "field 'deepPercent'", TextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txtTips, "field 'txtTips'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepDetailAnalyseActivity target = this.target;
    // A second unbind finds target null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Nulling each view lets the views be released even while the activity object remains
    // referenced.
    target.topTitle = null;
    target.txtDate = null;
    target.lightSleepTime = null;
    target.soberSleepTime = null;
    target.deepSleepTime = null;
    target.totalSleepTime = null;
    target.sleepSEndTime = null;
    target.ivSleepQuality = null;
    target.ivSleepTimeQuality = null;
    target.ivStartSleepTimeQuality = null;
    target.ivWakeTimeQuality = null;
    target.totalChart = null;
    target.deepSleepChart = null;
    target.totalPercent = null;
    target.deepPercent = null;
    target.txtTips = null;
  }
}
