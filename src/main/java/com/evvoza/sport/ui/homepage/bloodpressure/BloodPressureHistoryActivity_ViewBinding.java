/*
 * Binds BloodPressureHistoryActivity's tab layout, view pager and toolbar from its content view,
 * and nulls them on unbind. Each lookup throws if its id is missing or holds another view type.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;

public class BloodPressureHistoryActivity_ViewBinding implements Unbinder {
  private BloodPressureHistoryActivity target;

  public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target,
      View source) {
    this.target = target;

    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    BloodPressureHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCode = null;
    target.mViewPager = null;
    target.toolbar = null;
  }
}
