/*
 * Connects RegistbyPhoneActivity to its layout. The constructor assigns the phone text view,
 * password field, checkbox and title view from the inflated source, then sends register-button
 * taps to onClick. unbind clears those four fields and the button listener, and it may run only
 * once.
 */
package com.evvoza.sport.ui.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class RegistbyPhoneActivity_ViewBinding implements Unbinder {
  private RegistbyPhoneActivity target;

  private View btRegistView;

  public RegistbyPhoneActivity_ViewBinding(final RegistbyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has another class, and the description
    // string names the field in the error message.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cheques_check = Utils.findRequiredViewAsType(source, R.id.cheques_check, "field 'cheques_check'", CheckBox.class);
    target.topTitleLableView = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitleLableView'", TopTitleLableView.class);
    view = Utils.findRequiredView(source, R.id.bt_regist, "method 'onClick'");
    btRegistView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick (v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistbyPhoneActivity target = this.target;
    // Throws on a repeated unbind because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.et_password = null;
    target.cheques_check = null;
    target.topTitleLableView = null;

    // Removing the listener stops the button from keeping a reference to the unbound activity.
    btRegistView.setOnClickListener(null);
    btRegistView = null;
  }
}
