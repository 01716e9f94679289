/*
 * Binds the fragment's viewPager field to the view with id vp_day_statistica when ButterKnife.bind
 * runs, and unbind sets the field back to null.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class BloodOxygenStaticFragment_ViewBinding implements Unbinder {
  private BloodOxygenStaticFragment target;

  public BloodOxygenStaticFragment_ViewBinding(BloodOxygenStaticFragment target, View source) {
    this.target = target;

    // Throws if the view with that id is absent or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BloodOxygenStaticFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
