/*
 * Binds the toolbar and the two contact RecyclerViews of the ContactsFriendActivity layout to its
 * fields, and nulls them again in unbind. Every lookup is required, so a missing id or a wrong
 * type throws while binding. Calling unbind a second time throws an IllegalStateException.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class ContactsFriendActivity_ViewBinding implements Unbinder {
  private ContactsFriendActivity target;

  public ContactsFriendActivity_ViewBinding(ContactsFriendActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.yiRecycleView = Utils.findRequiredViewAsType(source, R.id.yiRecycleView, "field 'yiRecycleView'", RecyclerView.class);
    target.noRecycleView = Utils.findRequiredViewAsType(source, R.id.noRecycleView, "field 'noRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactsFriendActivity target = this.target;
    // The local copy is taken before the field is cleared, so only the first unbind nulls the
    // views and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.yiRecycleView = null;
    target.noRecycleView = null;
  }
}
