package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;

/**
 * Fills the tab layout, pager and toolbar fields of a YeWenHistoryActivity from the given source
 * view, and nulls them in unbind. It sets up no click handlers. The activity has to be bound
 * before onCreate uses the toolbar or the tabs.
 */
public class YeWenHistoryActivity_ViewBinding implements Unbinder {
  private YeWenHistoryActivity target;

  public YeWenHistoryActivity_ViewBinding(YeWenHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    YeWenHistoryActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCode = null;
    target.mViewPager = null;
    target.toolbar = null;
  }
}
