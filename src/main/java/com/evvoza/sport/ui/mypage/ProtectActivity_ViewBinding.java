/*
 * Assigns ProtectActivity's WebView and error view from the layout when the activity binds, and
 * clears both in unbind(), which throws if called a second time.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class ProtectActivity_ViewBinding implements Unbinder {
  private ProtectActivity target;

  public ProtectActivity_ViewBinding(ProtectActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here instead of leaving a null field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  public void unbind() {
    ProtectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
  }
}
