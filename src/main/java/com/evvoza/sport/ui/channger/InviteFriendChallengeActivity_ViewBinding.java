/*
 * Binds the activity's view fields and click handlers to the views of a given root. The
 * constructor looks up each field by id, checks its type and assigns it. It attaches debounced
 * click listeners that call addFirend and text. unbind nulls the fields and detaches those
 * listeners, and it can run once only, since a second call throws.
 */
package com.evvoza.sport.ui.channger;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class InviteFriendChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private InviteFriendChallengeActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewAddFriend;

  private View viewShuru;

  public InviteFriendChallengeActivity_ViewBinding(final InviteFriendChallengeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rlNetError, "field 'rlNetError'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.txtAddFriend, "field 'txtAddFriend' and method 'addFirend'");
    target.txtAddFriend = Utils.castView(view, R.id.txtAddFriend, "field 'txtAddFriend'", TextView.class);
    viewAddFriend = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one has been
    // handled, so addFirend is not sent twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFirend();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtShuru, "field 'txtShuru' and method 'text'");
    target.txtShuru = Utils.castView(view, R.id.txtShuru, "field 'txtShuru'", TextView.class);
    viewShuru = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.text();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendChallengeActivity target = this.target;
    // A second call fails fast instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleView = null;
    target.rlNoFriend = null;
    target.rlNetError = null;
    target.rlNoData = null;
    target.loadErrorView = null;
    target.searchView = null;
    target.txtAddFriend = null;
    target.txtShuru = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewShuru.setOnClickListener(null);
    viewShuru = null;
  }
}
