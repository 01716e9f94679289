/*
 * ButterKnife binding for the friend-list fragment: the constructor finds four views by id inside
 * source and assigns them to the target's fields, and findRequiredViewAsType throws if any id is
 * missing or has the wrong type. unbind clears those fields and drops the target, so a binding can
 * be released only once.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class PersoalFriendListFragmentFragment_ViewBinding implements Unbinder {
  private PersoalFriendListFragmentFragment target;

  public PersoalFriendListFragmentFragment_ViewBinding(PersoalFriendListFragmentFragment target,
      View source) {
    this.target = target;

    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.rlNoFriendList = Utils.findRequiredViewAsType(source, R.id.rlNoFriendList, "field 'rlNoFriendList'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlFriendList = Utils.findRequiredViewAsType(source, R.id.rlFriendList, "field 'rlFriendList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersoalFriendListFragmentFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadErrorView = null;
    target.rlNoFriendList = null;
    target.recycleView = null;
    target.rlFriendList = null;
  }
}
