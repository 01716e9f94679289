/*
 * Connects MyWatchFragment's grid field to the view with id xxListView, throwing if it is absent
 * or not a GridView, and clears it on unbind.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class MyWatchFragment_ViewBinding implements Unbinder {
  private MyWatchFragment target;

  public MyWatchFragment_ViewBinding(MyWatchFragment target, View source) {
    this.target = target;

    target.xxListView = Utils.findRequiredViewAsType(source, R.id.xxListView, "field 'xxListView'", GridView.class);
  }

  @Override
  public void unbind() {
    MyWatchFragment target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xxListView = null;
  }
}
