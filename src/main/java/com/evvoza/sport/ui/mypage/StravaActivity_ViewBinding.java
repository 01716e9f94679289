/*
 * Connects StravaActivity's five view fields to views in its layout by id, and clears them again.
 * The constructor fills every field at once and fails when a view is missing or has another type.
 * unbind sets all the fields to null and may run only once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldarix.stravazpot.authenticaton.ui.StravaLoginButton;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class StravaActivity_ViewBinding implements Unbinder {
  private StravaActivity target;

  public StravaActivity_ViewBinding(StravaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", StravaLoginButton.class);
    target.btnDisconn = Utils.findRequiredViewAsType(source, R.id.login_button2, "field 'btnDisconn'", Button.class);
    target.llUnBinder = Utils.findRequiredViewAsType(source, R.id.llUnBinder, "field 'llUnBinder'", LinearLayout.class);
    target.llNeedBinder = Utils.findRequiredViewAsType(source, R.id.llNeedBinder, "field 'llNeedBinder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StravaActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call reaches this check and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loginButton = null;
    target.btnDisconn = null;
    target.llUnBinder = null;
    target.llNeedBinder = null;
  }
}
