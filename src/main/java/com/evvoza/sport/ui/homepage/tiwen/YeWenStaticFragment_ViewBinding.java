/*
 * Assigns the pager found by id to YeWenStaticFragment.viewPager, throwing if the layout lacks it
 * or it is not a ViewPager, and nulls the field on unbind.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class YeWenStaticFragment_ViewBinding implements Unbinder {
  private YeWenStaticFragment target;

  public YeWenStaticFragment_ViewBinding(YeWenStaticFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    YeWenStaticFragment target = this.target;
    // Unbinding works once. After target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
