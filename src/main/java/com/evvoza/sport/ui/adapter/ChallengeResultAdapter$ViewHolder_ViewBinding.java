/*
 * Binds the four row views of a ChallengeResultAdapter.ViewHolder and releases them. The
 * constructor finds each view by id in the inflated row and casts it to the field's type. unbind
 * clears every field so the holder no longer keeps the row alive.
 */
package com.evvoza.sport.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.CircleImageView;

public class ChallengeResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChallengeResultAdapter.ViewHolder target;

  public ChallengeResultAdapter$ViewHolder_ViewBinding(ChallengeResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
    target.txtRankNum = Utils.findRequiredViewAsType(source, R.id.txtRankNum, "field 'txtRankNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ChallengeResultAdapter.ViewHolder target = this.target;
    // Once the target has been nulled, a second unbind fails here with IllegalStateException
    // instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.txtUserName = null;
    target.txtFzHeart = null;
    target.txtRankNum = null;
  }
}
