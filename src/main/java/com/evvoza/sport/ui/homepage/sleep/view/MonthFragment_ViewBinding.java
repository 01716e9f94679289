/*
 * Wires MonthFragment's annotated view fields to the views of an inflated layout, and clears them
 * on request. The constructor looks up each id under source with Utils.findRequiredViewAsType and
 * stores the result in the matching field of target. unbind drops the target and sets each of
 * those fields back to null. The fragment calls unbind from onDestroyView, and a second call on
 * the same instance throws.
 */
package com.evvoza.sport.ui.homepage.sleep.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.ProgressCircle;

public class MonthFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MonthFragment target;

  public MonthFragment_ViewBinding(MonthFragment target, View source) {
    this.target = target;

    // A missing id, or a view not of the given class, raises an exception whose message names the
    // quoted field.
    target.weekPerSleepTime = Utils.findRequiredViewAsType(source, R.id.weekPerSleepTime, "field 'weekPerSleepTime'", TextView.class);
    target.perlastWeekSleepHour = Utils.findRequiredViewAsType(source, R.id.perlastWeekSleepHour, "field 'perlastWeekSleepHour'", TextView.class);
    target.ivTotalTime = Utils.findRequiredViewAsType(source, R.id.ivTotalTime, "field 'ivTotalTime'", TextView.class);
    // The three progress fields must be ProgressCircle views in the layout, not TextViews.
    target.deepSleepProgress = Utils.findRequiredViewAsType(source, R.id.deepSleepProgress, "field 'deepSleepProgress'", ProgressCircle.class);
    target.deepPercent = Utils.findRequiredViewAsType(source, R.id.deepPercent, "field 'deepPercent'", TextView.class);
    target.ivDeepTime = Utils.findRequiredViewAsType(source, R.id.ivDeepTime, "field 'ivDeepTime'", TextView.class);
    target.lightSleepProgress = Utils.findRequiredViewAsType(source, R.id.lightSleepProgress, "field 'lightSleepProgress'", ProgressCircle.class);
    target.lightPercent = Utils.findRequiredViewAsType(source, R.id.lightPercent, "field 'lightPercent'", TextView.class);
    target.ivLightTime = Utils.findRequiredViewAsType(source, R.id.ivLightTime, "field 'ivLightTime'", TextView.class);
    target.soberSleepProgress = Utils.findRequiredViewAsType(source, R.id.soberSleepProgress, "field 'soberSleepProgress'", ProgressCircle.class);
    target.soberPercent = Utils.findRequiredViewAsType(source, R.id.soberPercent, "field 'soberPercent'", TextView.class);
    target.ivSoberTime = Utils.findRequiredViewAsType(source, R.id.ivSoberTime, "field 'ivSoberTime'", TextView.class);
    target.deepPercentTip = Utils.findRequiredViewAsType(source, R.id.deepPercentTip, "field 'deepPercentTip'", TextView.class);
    target.lightPercentTip = Utils.findRequiredViewAsType(source, R.id.lightPercentTip, "field 'lightPercentTip'", TextView.class);
    target.soberPercentTip = Utils.findRequiredViewAsType(source, R.id.soberPercentTip, "field 'soberPercentTip'", TextView.class);
    target.totalPercentTip = Utils.findRequiredViewAsType(source, R.id.totalPercentTip, "field 'totalPercentTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthFragment target = this.target;
    // A repeat unbind reaches this check and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that later calls fail the check above.
    this.target = null;

    // Only the fields bound in the constructor are cleared; MonthFragment's sleepChart and
    // monthText are set elsewhere and stay as they are.
    target.weekPerSleepTime = null;
    target.perlastWeekSleepHour = null;
    target.ivTotalTime = null;
    target.deepSleepProgress = null;
    target.deepPercent = null;
    target.ivDeepTime = null;
    target.lightSleepProgress = null;
    target.lightPercent = null;
    target.ivLightTime = null;
    target.soberSleepProgress = null;
    target.soberPercent = null;
    target.ivSoberTime = null;
    target.deepPercentTip = null;
    target.lightPercentTip = null;
    target.soberPercentTip = null;
    target.totalPercentTip = null;
  }
}
