/*
 * Binds SearchActivity's five annotated view fields from the given view tree and clears them
 * again, following ButterKnife's Unbinder contract; no click listeners are set, so unbind only
 * nulls fields.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.ui.widget.view.UIActivityIndicatorView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Each lookup throws if the id is missing or the view has a different type, so the layout must
   * supply all five views.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.uiIndicator = Utils.findRequiredViewAsType(source, R.id.uiIndicator, "field 'uiIndicator'", UIActivityIndicatorView.class);
    target.openAddr = Utils.findRequiredViewAsType(source, R.id.open_addr, "field 'openAddr'", TextView.class);
    target.rlGps = Utils.findRequiredViewAsType(source, R.id.rlGps, "field 'rlGps'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The binding works once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.listview = null;
    target.uiIndicator = null;
    target.openAddr = null;
    target.rlGps = null;
  }
}
