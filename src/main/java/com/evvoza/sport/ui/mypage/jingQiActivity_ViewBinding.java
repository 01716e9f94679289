/*
 * Binds the toolbar and three text views of a jingQiActivity into the activity's fields. It also
 * attaches debouncing click listeners to four row views, each of which calls onViewClicked, where
 * the clicked id picks the action. The activity has no fields for the four rows, so this object
 * keeps them, and unbind can then remove their listeners. Unbinding clears the activity's fields
 * first and then detaches the listeners. A second unbind call throws IllegalStateException,
 * because the target is set to null on the first call.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class jingQiActivity_ViewBinding implements Unbinder {
  private jingQiActivity target;

  /**
   * This field and the next three hold the clickable rows, kept only so unbind can detach their
   * listeners.
   */
  private View firstStartDayView;

  private View durationView;

  private View gapTimeView;

  private View logoutView;

  public jingQiActivity_ViewBinding(final jingQiActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtFirstDay = Utils.findRequiredViewAsType(source, R.id.txtFirstDay, "field 'txtFirstDay'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.txtGapTime = Utils.findRequiredViewAsType(source, R.id.txtGapTime, "field 'txtGapTime'", TextView.class);
    // The description names only the method, since no field receives this view. It appears in the
    // error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.rlFirstStartDay, "method 'onViewClicked'");
    firstStartDayView = view;
    // Rapid repeated taps are debounced before reaching onViewClicked, so a double tap should not
    // open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDuration, "method 'onViewClicked'");
    durationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGapTime, "method 'onViewClicked'");
    gapTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view's click leads to the all-values check and the writing of the day records in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    jingQiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtFirstDay = null;
    target.txtDuration = null;
    target.txtGapTime = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    firstStartDayView.setOnClickListener(null);
    firstStartDayView = null;
    durationView.setOnClickListener(null);
    durationView = null;
    gapTimeView.setOnClickListener(null);
    gapTimeView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
