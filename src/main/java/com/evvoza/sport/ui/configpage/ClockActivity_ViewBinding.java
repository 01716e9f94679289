/*
 * Fills ClockActivity's rlEdit and toolbar fields from the given root view and routes clicks on
 * txtFinish to onFinishClick; unbind clears those fields and the listener again.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  private View txtFinishView;

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'rlEdit'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onFinishClick'");
    txtFinishView = view;
    // Debounced: further clicks are ignored until the listener re-enables itself after the first,
    // so one quick double tap does not send the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    // Works once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlEdit = null;
    target.toolbar = null;

    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
  }
}
