/*
 * Looks up the ViewPager with id vp_day_statistica in the inflated view and assigns it to the
 * fragment's viewPager, failing if it is missing; unbind nulls that field and the stored target,
 * and a second unbind throws IllegalStateException.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class BloodPressureStaticFragment_ViewBinding implements Unbinder {
  private BloodPressureStaticFragment target;

  public BloodPressureStaticFragment_ViewBinding(BloodPressureStaticFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BloodPressureStaticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
