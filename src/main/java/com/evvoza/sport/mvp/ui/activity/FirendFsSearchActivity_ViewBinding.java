/*
 * Wires FirendFsSearchActivity's three view fields from the given root view and routes clicks on
 * the cancel text to target.cancel(). unbind() reverses this by clearing the fields and the click
 * listener, and it may run only once.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class FirendFsSearchActivity_ViewBinding implements Unbinder {
  private FirendFsSearchActivity target;

  private View txtCancelView;

  @UiThread
  public FirendFsSearchActivity_ViewBinding(final FirendFsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TextView.class);
    // Like the typed lookups above, this throws if the layout has no view with that id, naming the
    // missing binding in the message.
    view = Utils.findRequiredView(source, R.id.txtCancel, "method 'cancel'");
    txtCancelView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so a quick double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirendFsSearchActivity target = this.target;
    // A second unbind() call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recycleView = null;
    target.txtNoResult = null;

    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
