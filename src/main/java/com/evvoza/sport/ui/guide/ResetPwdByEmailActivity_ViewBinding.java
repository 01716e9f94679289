/*
 * Wires a ResetPwdByEmailActivity to its layout. The constructor fills the email, code and
 * send-code fields, sends idCode clicks to onSendCodeClicked and login clicks to onViewClicked.
 * unbind clears the fields and both listeners, and it may run only once.
 */
package com.evvoza.sport.ui.guide;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ResetPwdByEmailActivity_ViewBinding implements Unbinder {
  private ResetPwdByEmailActivity target;

  /**
   * Kept so that unbind can still remove the send-code listener after target.idCode is set to
   * null.
   */
  private View idCodeView;

  private View loginView;

  public ResetPwdByEmailActivity_ViewBinding(final ResetPwdByEmailActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhonenum = Utils.findRequiredViewAsType(source, R.id.login_phonenum, "field 'loginPhonenum'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The idCode view is found once and serves both as the field, after a TextView cast, and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.idCode, "field 'idCode' and method 'onSendCodeClicked'");
    target.idCode = Utils.castView(view, R.id.idCode, "field 'idCode'", TextView.class);
    idCodeView = view;
    // The debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClicked();
      }
    });
    // The login button is bound only for its click, not as a field.
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdByEmailActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhonenum = null;
    target.code = null;
    target.idCode = null;

    // The listeners come off before the view references are dropped, so the views no longer call
    // into the released activity.
    idCodeView.setOnClickListener(null);
    idCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
