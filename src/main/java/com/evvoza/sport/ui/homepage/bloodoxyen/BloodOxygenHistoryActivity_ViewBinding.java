/*
 * Binds the history activity's tab layout, pager and toolbar from its content view, and clears
 * those fields on unbind. Each required lookup throws if its id is missing or its view has another
 * type, and a second unbind throws because target is already null.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;

public class BloodOxygenHistoryActivity_ViewBinding implements Unbinder {
  private BloodOxygenHistoryActivity target;

  public BloodOxygenHistoryActivity_ViewBinding(BloodOxygenHistoryActivity target, View source) {
    this.target = target;

    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    BloodOxygenHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail straight away.
    this.target = null;

    target.tabCode = null;
    target.mViewPager = null;
    target.toolbar = null;
  }
}
