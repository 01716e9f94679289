/*
 * Looks up GuizeActivity's four views by id in the given source and assigns them to its fields. A
 * lookup throws with the quoted field text if a view is missing or of another type. No click
 * listeners are bound here. unbind nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.evvoza.sport.ui.channger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class GuizeActivity_ViewBinding implements Unbinder {
  private GuizeActivity target;

  public GuizeActivity_ViewBinding(GuizeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtNeiRong = Utils.findRequiredViewAsType(source, R.id.txtNeiRong, "field 'txtNeiRong'", TextView.class);
    target.txtFangshi = Utils.findRequiredViewAsType(source, R.id.txtFangshi, "field 'txtFangshi'", TextView.class);
    target.txtCanyuzhe = Utils.findRequiredViewAsType(source, R.id.txtCanyuzhe, "field 'txtCanyuzhe'", TextView.class);
  }

  @Override
  public void unbind() {
    GuizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.txtNeiRong = null;
    target.txtFangshi = null;
    target.txtCanyuzhe = null;
  }
}
