/*
 * Connects a CircleStaticAdapter.ViewHolder to the seven views of one inflated circle_item row and
 * later lets go of them. The constructor assigns each holder field from the row by id, and unbind
 * nulls every field again so the holder no longer refers to the row.
 */
package com.evvoza.sport.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class CircleStaticAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleStaticAdapter.ViewHolder target;

  public CircleStaticAdapter$ViewHolder_ViewBinding(CircleStaticAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the field description if the id is absent from
    // the row or the view has another type.
    target.txtCircle = Utils.findRequiredViewAsType(source, R.id.txtCircle, "field 'txtCircle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
    target.txtCaloies = Utils.findRequiredViewAsType(source, R.id.txtCaloies, "field 'txtCaloies'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtAvgHeart = Utils.findRequiredViewAsType(source, R.id.txtAvgHeart, "field 'txtAvgHeart'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleStaticAdapter.ViewHolder target = this.target;
    // unbind works once per binding: it clears target first, so any later call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCircle = null;
    target.txtTime = null;
    target.txtStep = null;
    target.txtCaloies = null;
    target.txtDistance = null;
    target.txtAvgHeart = null;
    target.llBg = null;
  }
}
