/*
 * Wires NoticeQuanxianActivity to its layout. The constructor finds the toolbar into the
 * activity's field and routes clicks on txtQuickSetting to onViewClicked. unbind undoes both and
 * may run only once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class NoticeQuanxianActivity_ViewBinding implements Unbinder {
  private NoticeQuanxianActivity target;

  private View quickSettingView;

  public NoticeQuanxianActivity_ViewBinding(final NoticeQuanxianActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view is not an AppToolBar, so a layout change
    // fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    view = Utils.findRequiredView(source, R.id.txtQuickSetting, "method 'onViewClicked'");
    quickSettingView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeQuanxianActivity target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    quickSettingView.setOnClickListener(null);
    quickSettingView = null;
  }
}
