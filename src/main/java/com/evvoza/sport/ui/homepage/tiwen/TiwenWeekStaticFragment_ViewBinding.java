/*
 * Fills the viewPager field of a TiwenWeekStaticFragment from the layout id vp_day_statistica, and
 * nulls it again in unbind. The constructor throws if that id is missing or the view is not a
 * ViewPager.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class TiwenWeekStaticFragment_ViewBinding implements Unbinder {
  private TiwenWeekStaticFragment target;

  public TiwenWeekStaticFragment_ViewBinding(TiwenWeekStaticFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TiwenWeekStaticFragment target = this.target;
    // The target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
