/*
 * Binds the toolbar of an ExerciseHeartHelpActivity from its view hierarchy and clears it again on
 * unbind, which throws if called a second time.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class ExerciseHeartHelpActivity_ViewBinding implements Unbinder {
  private ExerciseHeartHelpActivity target;

  public ExerciseHeartHelpActivity_ViewBinding(ExerciseHeartHelpActivity target, View source) {
    this.target = target;

    // Fails with an IllegalStateException if the layout has no view with this id or that view is
    // not an AppToolBar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    ExerciseHeartHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
