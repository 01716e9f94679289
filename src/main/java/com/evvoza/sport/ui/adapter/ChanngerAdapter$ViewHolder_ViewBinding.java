/*
 * Binds the five views of a ChanngerAdapter.ViewHolder from an inflated card row and releases
 * them. The constructor looks each view up by id and casts it to its field type. unbind nulls
 * every field so the holder stops referencing the row.
 */
package com.evvoza.sport.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ChanngerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChanngerAdapter.ViewHolder target;

  public ChanngerAdapter$ViewHolder_ViewBinding(ChanngerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.txtDescripse = Utils.findRequiredViewAsType(source, R.id.txtDescripse, "field 'txtDescripse'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.txtRen = Utils.findRequiredViewAsType(source, R.id.txtRen, "field 'txtRen'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
  }

  @Override
  public void unbind() {
    ChanngerAdapter.ViewHolder target = this.target;
    // The target reference is cleared on the first call, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivbg = null;
    target.txtDescripse = null;
    target.txtJf = null;
    target.txtRen = null;
    target.txtDay = null;
  }
}
