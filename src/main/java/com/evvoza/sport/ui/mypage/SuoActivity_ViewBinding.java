/*
 * Binds SuoActivity's web view, error view and title view by id and releases them again on unbind.
 * A missing view, or one of another type, makes the constructor fail.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class SuoActivity_ViewBinding implements Unbinder {
  private SuoActivity target;

  public SuoActivity_ViewBinding(SuoActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    SuoActivity target = this.target;
    // unbind works only once: the cleared target makes any repeat call throw here. The fields are
    // set to null so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
    target.topTitle = null;
  }
}
