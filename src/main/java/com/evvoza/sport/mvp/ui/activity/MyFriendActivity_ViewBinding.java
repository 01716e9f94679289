/*
 * Connects MyFriendActivity's view fields to its layout and sends clicks on txtAddFriend to
 * addFirend through a debouncing listener. unbind clears the fields, detaches that listener and
 * nulls target, so a second call throws.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  /**
   * Kept so unbind can detach the click listener installed on it.
   */
  private View addFriendView;

  public MyFriendActivity_ViewBinding(final MyFriendActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    view = Utils.findRequiredView(source, R.id.txtAddFriend, "method 'addFirend'");
    addFriendView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap starts the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addFirend();
      }
    });
  }

  @Override
  public void unbind() {
    MyFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
