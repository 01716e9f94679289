/*
 * Connects BindPwdByEmailActivity to its layout. Required lookups fill et_mail and et_password,
 * and bt_bind gets a debouncing listener that calls onBindClicked. unbind clears these once and
 * throws if called again.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class BindPwdByEmailActivity_ViewBinding implements Unbinder {
  private BindPwdByEmailActivity target;

  private View btBindView;

  public BindPwdByEmailActivity_ViewBinding(final BindPwdByEmailActivity target, View source) {
    this.target = target;

    View view;
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The activity has no field for bt_bind, so btBindView is the only reference unbind can use to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_bind, "method 'onBindClicked'");
    btBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindPwdByEmailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mail = null;
    target.et_password = null;

    btBindView.setOnClickListener(null);
    btBindView = null;
  }
}
