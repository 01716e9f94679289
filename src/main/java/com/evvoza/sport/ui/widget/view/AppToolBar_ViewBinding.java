/*
 * Binds the four toolbar fields of an AppToolBar by finding them in a source view, and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType with the field name for its
 * error text, so a missing or wrongly typed view fails when binding happens.
 */
package com.evvoza.sport.ui.widget.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class AppToolBar_ViewBinding implements Unbinder {
  private AppToolBar target;

  /**
   * Uses the toolbar itself as the view to search.
   */
  public AppToolBar_ViewBinding(AppToolBar target) {
    this(target, target);
  }

  public AppToolBar_ViewBinding(AppToolBar target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AppToolBar target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.ivSearch = null;
  }
}
