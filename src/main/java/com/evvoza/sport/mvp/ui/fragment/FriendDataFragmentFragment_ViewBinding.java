/*
 * Fills the fragment's five bound view fields from its root view by id and sets them back to null
 * on unbind. FriendDataFragmentFragment.onCreateView creates this binding through
 * ButterKnife.bind, and its onDestroyView releases it.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyGridView;

public class FriendDataFragmentFragment_ViewBinding implements Unbinder {
  private FriendDataFragmentFragment target;

  public FriendDataFragmentFragment_ViewBinding(FriendDataFragmentFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so while bound the fragment's show
    // methods can rely on these fields being set.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.rlNoAuthor = Utils.findRequiredViewAsType(source, R.id.rlNoAuthor, "field 'rlNoAuthor'", RelativeLayout.class);
    target.txtUpdateTime = Utils.findRequiredViewAsType(source, R.id.txtUpdateTime, "field 'txtUpdateTime'", TextView.class);
    target.labelLatestTime = Utils.findRequiredViewAsType(source, R.id.labelLatestTime, "field 'labelLatestTime'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendDataFragmentFragment target = this.target;
    // Unbinding twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.rlNoData = null;
    target.rlNoAuthor = null;
    target.txtUpdateTime = null;
    target.labelLatestTime = null;
  }
}
