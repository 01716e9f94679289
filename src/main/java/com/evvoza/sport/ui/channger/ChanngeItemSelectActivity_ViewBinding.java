/*
 * Generated ButterKnife binder that injects the single ListView of ChanngeItemSelectActivity,
 * throwing if R.id.recycleView is missing or not a ListView. It clears the field in unbind, which
 * may run only once.
 */
package com.evvoza.sport.ui.channger;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ChanngeItemSelectActivity_ViewBinding implements Unbinder {
  private ChanngeItemSelectActivity target;

  public ChanngeItemSelectActivity_ViewBinding(ChanngeItemSelectActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChanngeItemSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
