/*
 * Binds the activity's three indicator views and its toolbar by id; each required lookup fails
 * with an exception naming the field when a view is missing. unbind clears those fields and can
 * succeed only once, because it nulls the stored target first.
 */
package com.evvoza.sport.ui.homepage.step;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class CaloStaticActivity_ViewBinding implements Unbinder {
  private CaloStaticActivity target;

  public CaloStaticActivity_ViewBinding(CaloStaticActivity target, View source) {
    this.target = target;

    target.viewDay = Utils.findRequiredView(source, R.id.viewDay, "field 'viewDay'");
    target.viewWeek = Utils.findRequiredView(source, R.id.viewWeek, "field 'viewWeek'");
    target.viewMonth = Utils.findRequiredView(source, R.id.viewMonth, "field 'viewMonth'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    CaloStaticActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDay = null;
    target.viewWeek = null;
    target.viewMonth = null;
    target.toolbar = null;
  }
}
