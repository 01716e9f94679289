/*
 * Binds the goal screen's toolbar, Finish label, goal label and number picker into the activity,
 * and routes Finish clicks to onViewClicked. The Finish view is also kept in finishView so unbind
 * can detach its listener after the activity's fields are cleared.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class JiePaiqiGoalActivity_ViewBinding implements Unbinder {
  private JiePaiqiGoalActivity target;

  private View finishView;

  public JiePaiqiGoalActivity_ViewBinding(final JiePaiqiGoalActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    // The description names both a field and a method because this one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.txtFinish, "field 'txtFinish' and method 'onViewClicked'");
    target.txtFinish = Utils.castView(view, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    finishView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mygoalJiepai = Utils.findRequiredViewAsType(source, R.id.mygoal_Jiepai, "field 'mygoalJiepai'", TextView.class);
    target.npvValue = Utils.findRequiredViewAsType(source, R.id.npvValueView, "field 'npvValue'", NumberPickerView.class);
  }

  @Override
  public void unbind() {
    JiePaiqiGoalActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtFinish = null;
    target.mygoalJiepai = null;
    target.npvValue = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
