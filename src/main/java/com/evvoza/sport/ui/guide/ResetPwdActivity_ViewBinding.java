/*
 * Connects a ResetPwdActivity to its inflated layout. The constructor fills the two password
 * fields and sends reset-button clicks to onViewClicked, and unbind undoes both, once only.
 */
package com.evvoza.sport.ui.guide;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * Holds the btn_resetPwd view so that unbind can remove its click listener.
   */
  private View loginView;

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not an EditText; the quoted text names
    // the field in that error.
    target.inputNewPwd = Utils.findRequiredViewAsType(source, R.id.input_new_pwd, "field 'inputNewPwd'", EditText.class);
    target.firmPwd = Utils.findRequiredViewAsType(source, R.id.firm_pwd, "field 'firmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resetPwd, "method 'onViewClicked'");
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
    ResetPwdActivity target = this.target;
    // A second unbind fails at once instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputNewPwd = null;
    target.firmPwd = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
