/*
 * Fills DeviceSearchActivity's six bound view fields from the inflated layout and clears them
 * again on unbind.
 */
package com.evvoza.sport.ui.configpage.searchdevice.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.UIActivityIndicatorView;

public class DeviceSearchActivity_ViewBinding implements Unbinder {
  private DeviceSearchActivity target;

  /**
   * Each lookup fails at once with an exception naming the field when the id is absent or the view
   * has another type; diffuseView is not bound here.
   */
  public DeviceSearchActivity_ViewBinding(DeviceSearchActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.uiIndicator = Utils.findRequiredViewAsType(source, R.id.uiIndicator, "field 'uiIndicator'", UIActivityIndicatorView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.rlNormalSearch = Utils.findRequiredViewAsType(source, R.id.rlNormalSearch, "field 'rlNormalSearch'", LinearLayout.class);
    target.rlScanSearch = Utils.findRequiredViewAsType(source, R.id.rlScanSearch, "field 'rlScanSearch'", LinearLayout.class);
    target.rlGps = Utils.findRequiredViewAsType(source, R.id.rlGps, "field 'rlGps'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSearchActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.uiIndicator = null;
    target.toolbar = null;
    target.rlNormalSearch = null;
    target.rlScanSearch = null;
    target.rlGps = null;
  }
}
