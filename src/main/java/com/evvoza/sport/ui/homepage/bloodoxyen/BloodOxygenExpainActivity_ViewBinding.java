/*
 * Finds the explanation screen's toolbar in the given view and assigns it to the activity's field;
 * unbind clears the field and throws if called a second time.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class BloodOxygenExpainActivity_ViewBinding implements Unbinder {
  private BloodOxygenExpainActivity target;

  public BloodOxygenExpainActivity_ViewBinding(BloodOxygenExpainActivity target, View source) {
    this.target = target;

    // Throws if the toolbar id is missing or its view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    BloodOxygenExpainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
