/*
 * Looks up the four row views of a ChallengeProgresstAdapter.ViewHolder and clears them again. The
 * constructor finds each view by id in the inflated row, and unbind nulls every field so the
 * holder stops referencing the row.
 */
package com.evvoza.sport.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.CircleImageView;

public class ChallengeProgresstAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChallengeProgresstAdapter.ViewHolder target;

  public ChallengeProgresstAdapter$ViewHolder_ViewBinding(
      ChallengeProgresstAdapter.ViewHolder target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    // fzView is fetched without a type cast because the holder field is a plain View.
    target.fzView = Utils.findRequiredView(source, R.id.fzView, "field 'fzView'");
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
  }

  @Override
  public void unbind() {
    ChallengeProgresstAdapter.ViewHolder target = this.target;
    // The target is dropped on the first call, so a repeated unbind throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.fzView = null;
    target.txtUserName = null;
    target.txtFzHeart = null;
  }
}
