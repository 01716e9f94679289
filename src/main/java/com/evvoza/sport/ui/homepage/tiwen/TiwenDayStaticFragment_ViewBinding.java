/*
 * Generated ButterKnife binding for TiwenDayStaticFragment that assigns its pager field from the
 * layout and clears it in unbind().
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class TiwenDayStaticFragment_ViewBinding implements Unbinder {
  private TiwenDayStaticFragment target;

  public TiwenDayStaticFragment_ViewBinding(TiwenDayStaticFragment target, View source) {
    this.target = target;

    // Fails at bind time when vp_day_statistica is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TiwenDayStaticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
