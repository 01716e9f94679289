/*
 * Binds the PricySaveActivity fields to views in the given source view. The constructor fills the
 * WebView and error view by id. unbind sets both fields back to null and works only once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class PricySaveActivity_ViewBinding implements Unbinder {
  private PricySaveActivity target;

  public PricySaveActivity_ViewBinding(PricySaveActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so the activity's fields are
    // non-null after binding.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  public void unbind() {
    PricySaveActivity target = this.target;
    // Calling unbind a second time throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
  }
}
