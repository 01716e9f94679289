/*
 * Looks up FriendFsListActivity's five view fields from the given root view and assigns them;
 * there are no click bindings. unbind() clears the fields and may run only once.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class FriendFsListActivity_ViewBinding implements Unbinder {
  private FriendFsListActivity target;

  @UiThread
  public FriendFsListActivity_ViewBinding(FriendFsListActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view is not of the requested class,
    // naming the field in the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFsListActivity target = this.target;
    // A second unbind() call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.searchView = null;
    target.toolbar = null;
    target.rlNoFriend = null;
    target.loadErrorView = null;
  }
}
