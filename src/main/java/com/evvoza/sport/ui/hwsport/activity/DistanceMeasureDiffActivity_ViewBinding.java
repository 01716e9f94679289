/*
 * Assigns DistanceMeasureDiffActivity's toolbar field from the view with id toolbar under source,
 * and clears it again on unbind().
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class DistanceMeasureDiffActivity_ViewBinding implements Unbinder {
  private DistanceMeasureDiffActivity target;

  public DistanceMeasureDiffActivity_ViewBinding(DistanceMeasureDiffActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not an AppToolBar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    DistanceMeasureDiffActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
