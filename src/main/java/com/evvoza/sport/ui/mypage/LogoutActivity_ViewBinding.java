/*
 * Binds LogoutActivity's toolbar and user-name fields and routes clicks on the logout text to
 * onViewClicked, undoing both on unbind.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  /**
   * Kept so that unbind can remove the click listener from the logout view.
   */
  private View txtLogoutView;

  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtLogout, "method 'onViewClicked'");
    txtLogoutView = view;
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtUserName = null;

    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
  }
}
