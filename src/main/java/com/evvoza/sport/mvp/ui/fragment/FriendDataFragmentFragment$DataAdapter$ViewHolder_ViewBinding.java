/*
 * Looks up each of the six row views of DataAdapter.ViewHolder by id in the given row view, stores
 * each in the holder field of the same name, and sets those fields back to null on unbind.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class FriendDataFragmentFragment$DataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendDataFragmentFragment.DataAdapter.ViewHolder target;

  public FriendDataFragmentFragment$DataAdapter$ViewHolder_ViewBinding(
      FriendDataFragmentFragment.DataAdapter.ViewHolder target, View source) {
    // Kept so unbind knows which holder to clear. A null value here marks the binding as already
    // released.
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has another type, so a
    // bound holder never holds a null view.
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.txtLabel1 = Utils.findRequiredViewAsType(source, R.id.txtLabel1, "field 'txtLabel1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.txtLabel2 = Utils.findRequiredViewAsType(source, R.id.txtLabel2, "field 'txtLabel2'", TextView.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.labelTitle, "field 'labelTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendDataFragmentFragment.DataAdapter.ViewHolder target = this.target;
    // A second unbind call ends here with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value1 = null;
    target.txtLabel1 = null;
    target.value2 = null;
    target.txtLabel2 = null;
    target.labelTitle = null;
    target.ivIcon = null;
  }
}
