/*
 * Wires DayFragment's view fields to the views of an inflated layout, then clears them again. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType and stores the
 * result in the matching field of target. unbind drops the target and sets every one of those
 * fields back to null. The constructor must run first, and unbind may run only once per instance.
 */
package com.evvoza.sport.ui.homepage.sleep.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class DayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks bindings that are
   * already cleared.
   */
  private DayFragment target;

  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under source or the view is not of
    // the given class, and the quoted field text names the field in that message.
    target.deepSleepDuration = Utils.findRequiredViewAsType(source, R.id.deepSleepDuration, "field 'deepSleepDuration'", TextView.class);
    target.lightSleepDuration = Utils.findRequiredViewAsType(source, R.id.lightSleepDuration, "field 'lightSleepDuration'", TextView.class);
    target.sleepDurationTime = Utils.findRequiredViewAsType(source, R.id.sleepDurationTime, "field 'sleepDurationTime'", TextView.class);
    target.soberSleepDuration = Utils.findRequiredViewAsType(source, R.id.soberSleepDuration, "field 'soberSleepDuration'", TextView.class);
    target.ivStartSleepQuality = Utils.findRequiredViewAsType(source, R.id.ivStartSleepQuality, "field 'ivStartSleepQuality'", TextView.class);
    target.ivdeepSleepQuality = Utils.findRequiredViewAsType(source, R.id.ivdeepSleepQuality, "field 'ivdeepSleepQuality'", TextView.class);
    target.ivendSleepQuality = Utils.findRequiredViewAsType(source, R.id.ivendSleepQuality, "field 'ivendSleepQuality'", TextView.class);
    target.ivlightSleepQuality = Utils.findRequiredViewAsType(source, R.id.ivlightSleepQuality, "field 'ivlightSleepQuality'", TextView.class);
    target.ivsleepTimeQuality = Utils.findRequiredViewAsType(source, R.id.ivsleepTimeQuality, "field 'ivsleepTimeQuality'", TextView.class);
    target.ivsoberSleepQuality = Utils.findRequiredViewAsType(source, R.id.ivsoberSleepQuality, "field 'ivsoberSleepQuality'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.txtRsTime = Utils.findRequiredViewAsType(source, R.id.txtRsTime, "field 'txtRsTime'", TextView.class);
    target.txtfitStartTime = Utils.findRequiredViewAsType(source, R.id.txtfitStartTime, "field 'txtfitStartTime'", TextView.class);
    target.txtfitEndTime = Utils.findRequiredViewAsType(source, R.id.txtfitEndTime, "field 'txtfitEndTime'", TextView.class);
    // These two fields take layout containers rather than text views, so their declared types in
    // DayFragment must accept RelativeLayout and LinearLayout.
    target.rlFitModel = Utils.findRequiredViewAsType(source, R.id.rlFitModel, "field 'rlFitModel'", RelativeLayout.class);
    target.llSleepStatus = Utils.findRequiredViewAsType(source, R.id.llSleepStatus, "field 'llSleepStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DayFragment target = this.target;
    // A second unbind on the same instance ends here with an IllegalStateException instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a repeat call that comes after this
    // point is caught by the check above.
    this.target = null;

    target.deepSleepDuration = null;
    target.lightSleepDuration = null;
    target.sleepDurationTime = null;
    target.soberSleepDuration = null;
    target.ivStartSleepQuality = null;
    target.ivdeepSleepQuality = null;
    target.ivendSleepQuality = null;
    target.ivlightSleepQuality = null;
    target.ivsleepTimeQuality = null;
    target.ivsoberSleepQuality = null;
    target.startTime = null;
    target.txtRsTime = null;
    target.txtfitStartTime = null;
    target.txtfitEndTime = null;
    target.rlFitModel = null;
    target.llSleepStatus = null;
  }
}
