/*
 * Connects RegistbyEailActivity to its layout. The constructor looks up the two text fields and
 * the checkbox by id, assigns them to the activity and sends register-button taps to onClick.
 * unbind reverses every assignment and may run only once.
 */
package com.evvoza.sport.ui.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class RegistbyEailActivity_ViewBinding implements Unbinder {
  private RegistbyEailActivity target;

  private View btRegistView;

  public RegistbyEailActivity_ViewBinding(final RegistbyEailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or if the view has a different
    // class.
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cheques_check = Utils.findRequiredViewAsType(source, R.id.cheques_check, "field 'cheques_check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_regist, "method 'onClick'");
    btRegistView = view;
    // The debouncing listener drops repeated taps in quick succession, so one tap cannot start two
    // registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick (v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistbyEailActivity target = this.target;
    // A second unbind call fails here because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mail = null;
    target.et_password = null;
    target.cheques_check = null;

    btRegistView.setOnClickListener(null);
    btRegistView = null;
  }
}
