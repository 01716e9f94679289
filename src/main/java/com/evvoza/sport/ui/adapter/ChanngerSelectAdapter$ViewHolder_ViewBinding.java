/*
 * Connects a ChanngerSelectAdapter.ViewHolder to the views of one inflated row and later lets go
 * of them. The constructor fills the holder's five view fields from that row, and unbind sets them
 * back to null.
 */
package com.evvoza.sport.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ChanngerSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChanngerSelectAdapter.ViewHolder target;

  public ChanngerSelectAdapter$ViewHolder_ViewBinding(ChanngerSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with that id, or if
    // the view is not of the given type.
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.txtDescripse = Utils.findRequiredViewAsType(source, R.id.txtDescripse, "field 'txtDescripse'", TextView.class);
    target.txtRen = Utils.findRequiredViewAsType(source, R.id.txtRen, "field 'txtRen'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    ChanngerSelectAdapter.ViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind call finds target null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivbg = null;
    target.txtDescripse = null;
    target.txtRen = null;
    target.txtDay = null;
    target.txtDetail = null;
  }
}
