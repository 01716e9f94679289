/*
 * Looks up the activity's toolbar by id when constructed and sets it to null on unbind; the target
 * reference is dropped first, so a second unbind throws IllegalStateException.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class BloodPressureExpainActivity_ViewBinding implements Unbinder {
  private BloodPressureExpainActivity target;

  public BloodPressureExpainActivity_ViewBinding(BloodPressureExpainActivity target, View source) {
    this.target = target;

    // The layout's toolbar view must be an AppToolBar for this lookup to succeed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    BloodPressureExpainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
