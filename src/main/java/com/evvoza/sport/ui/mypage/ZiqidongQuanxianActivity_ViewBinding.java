/*
 * Binds the toolbar, the quick-setting text and the settings row into a ZiqidongQuanxianActivity.
 * It sends clicks on the text and the row to the activity's onViewClicked, which tells them apart
 * by view id. The two clickable views are also kept in this object, so unbind can remove their
 * listeners after it has cleared the activity's fields.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class ZiqidongQuanxianActivity_ViewBinding implements Unbinder {
  private ZiqidongQuanxianActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View txtQuickSettingView;

  private View settingView;

  public ZiqidongQuanxianActivity_ViewBinding(final ZiqidongQuanxianActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    // The view is found once and then cast, so the same instance fills the field and receives the
    // listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.txtQuickSetting, "field 'txtQuickSetting' and method 'onViewClicked'");
    target.txtQuickSetting = Utils.castView(view, R.id.txtQuickSetting, "field 'txtQuickSetting'", TextView.class);
    txtQuickSettingView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive in quick succession
    // before passing one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZiqidongQuanxianActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtQuickSetting = null;
    target.setting = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    txtQuickSettingView.setOnClickListener(null);
    txtQuickSettingView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
