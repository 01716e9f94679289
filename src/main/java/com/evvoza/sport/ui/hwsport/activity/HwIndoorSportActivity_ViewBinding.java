/*
 * Wires the activity's annotated fields to views found under the given root and routes clicks on
 * the pause, start and unlock views to the activity's onViewClicked handlers. The constructor
 * performs every lookup and listener setup. unbind reverses that by nulling the fields and
 * removing the three listeners, and it may run only once per binding.
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.ItemSelectorView;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.PagerLayout;

public class HwIndoorSportActivity_ViewBinding implements Unbinder {
  private HwIndoorSportActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View viewPauseRun;

  private View viewUnlock;

  private View viewStart;

  public HwIndoorSportActivity_ViewBinding(final HwIndoorSportActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with a message naming the field when the id is missing or the view has
    // another type.
    target.rlCount = Utils.findRequiredViewAsType(source, R.id.rlCount, "field 'rlCount'", RelativeLayout.class);
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", ItemSelectorView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemSelectorView.class);
    target.itemPace = Utils.findRequiredViewAsType(source, R.id.itemPace, "field 'itemPace'", ItemSelectorView.class);
    target.itemCalories = Utils.findRequiredViewAsType(source, R.id.itemCalories, "field 'itemCalories'", ItemSelectorView.class);
    view = Utils.findRequiredView(source, R.id.ivPauseRun, "field 'ivPauseRun' and method 'onViewClicked'");
    target.ivPauseRun = Utils.castView(view, R.id.ivPauseRun, "field 'ivPauseRun'", ImageView.class);
    viewPauseRun = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
    // double tap cannot flip the run state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ibend = Utils.findRequiredViewAsType(source, R.id.ibend, "field 'ibend'", TextView.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    view = Utils.findRequiredView(source, R.id.ibstart, "field 'ibstart' and method 'onViewClicked'");
    target.ibstart = Utils.castView(view, R.id.ibstart, "field 'ibstart'", TextView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    target.rlUnLock = Utils.findRequiredViewAsType(source, R.id.rlUnLock, "field 'rlUnLock'", RelativeLayout.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivUnLock, "field 'ivUnlock', method 'onViewClicked', and method 'onViewClicked'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnLock, "field 'ivUnlock'", ImageView.class);
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run in this order; the View overload switches to the lock layout for this
        // id.
        target.onViewClicked(v);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HwIndoorSportActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCount = null;
    target.itemDistance = null;
    target.itemDuration = null;
    target.itemPace = null;
    target.itemCalories = null;
    target.ivPauseRun = null;
    target.ibend = null;
    target.longPress = null;
    target.ibstart = null;
    target.llStartEnd = null;
    target.rlUnLock = null;
    target.lockLayout = null;
    target.txtCountDown = null;
    target.ivUnlock = null;

    // Clearing the listeners stops the views from holding references to the activity through the
    // anonymous classes.
    viewPauseRun.setOnClickListener(null);
    viewPauseRun = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
  }
}
