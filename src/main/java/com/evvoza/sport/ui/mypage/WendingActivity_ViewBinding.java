/*
 * Looks up the views of a WendingActivity layout and stores them in the activity's fields, then
 * clears those fields again in unbind. Each lookup uses Butter Knife's findRequiredViewAsType,
 * which throws if the id is absent from the source view tree or the view is not of the requested
 * class. No click listeners are attached here, so unbind only needs to null the fields.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.configpage.main.view.LineItemView;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class WendingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks this binding as already cleared.
   */
  private WendingActivity target;

  public WendingActivity_ViewBinding(WendingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.quanxianItemView = Utils.findRequiredViewAsType(source, R.id.quanxianItemView, "field 'quanxianItemView'", LineItemView.class);
    target.noticeItemView = Utils.findRequiredViewAsType(source, R.id.noticeItemView, "field 'noticeItemView'", LineItemView.class);
    target.baohuItemView = Utils.findRequiredViewAsType(source, R.id.baohuItemView, "field 'baohuItemView'", LineItemView.class);
    target.ziQidongItemView = Utils.findRequiredViewAsType(source, R.id.ziQidongItemView, "field 'ziQidongItemView'", LineItemView.class);
    target.haodianItemView = Utils.findRequiredViewAsType(source, R.id.haodianItemView, "field 'haodianItemView'", LineItemView.class);
    target.llSuo = Utils.findRequiredViewAsType(source, R.id.llSuo, "field 'llSuo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WendingActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.quanxianItemView = null;
    target.noticeItemView = null;
    target.baohuItemView = null;
    target.ziQidongItemView = null;
    target.haodianItemView = null;
    target.llSuo = null;
  }
}
