/*
 * Binds ExerciseMainActivity's pager, tabs, sport label, date and share icon to its fields, and
 * routes taps on the back button to onViewClicked. unbind clears those fields, detaches the
 * listener, and throws if called twice.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvoza.sport.R;

public class ExerciseMainActivity_ViewBinding implements Unbinder {
  private ExerciseMainActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View ivBackView;

  public ExerciseMainActivity_ViewBinding(final ExerciseMainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // Looked up for its click alone; the handler is named in the description, so a missing id is
    // reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // Drops repeat taps that arrive before the debouncer resets, so a quick double tap finishes
    // the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.txtSportType = null;
    target.date = null;
    target.ivShare = null;

    // Detaching releases the activity reference captured by the listener; a second unbind never
    // reaches this line because the check above throws.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
