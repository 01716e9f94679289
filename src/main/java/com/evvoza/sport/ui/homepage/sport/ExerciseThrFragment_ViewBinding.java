/*
 * Binds listView and rlNoData of ExerciseThrFragment from the given root view, and unbind clears
 * them again.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ExerciseThrFragment_ViewBinding implements Unbinder {
  private ExerciseThrFragment target;

  public ExerciseThrFragment_ViewBinding(ExerciseThrFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseThrFragment target = this.target;
    // A second unbind throws, and clearing the target first prevents any further use of this
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rlNoData = null;
  }
}
