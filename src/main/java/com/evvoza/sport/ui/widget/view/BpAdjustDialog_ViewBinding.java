/*
 * Butter Knife view binding for BpAdjustDialog. The constructor looks up the two edit fields and
 * the sure and cancel texts in source and assigns them to the dialog's fields. unbind clears them.
 */
package com.evvoza.sport.ui.widget.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class BpAdjustDialog_ViewBinding implements Unbinder {
  private BpAdjustDialog target;

  public BpAdjustDialog_ViewBinding(BpAdjustDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or is not of the given class, and names
    // the field in the message.
    target.edtSbpValue = Utils.findRequiredViewAsType(source, R.id.edtSbpValue, "field 'edtSbpValue'", EditText.class);
    target.edtDbpValue = Utils.findRequiredViewAsType(source, R.id.edtDbpValue, "field 'edtDbpValue'", EditText.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txtSure, "field 'txtSure'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    BpAdjustDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSbpValue = null;
    target.edtDbpValue = null;
    target.txtSure = null;
    target.txtCancel = null;
  }
}
