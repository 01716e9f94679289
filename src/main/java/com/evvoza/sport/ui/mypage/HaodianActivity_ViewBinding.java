/*
 * Fills HaodianActivity's three @BindView fields from the activity's view hierarchy and clears
 * them again on unbind, which may run only once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class HaodianActivity_ViewBinding implements Unbinder {
    private HaodianActivity target;

    public HaodianActivity_ViewBinding(HaodianActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the message
        // names the field.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topTitle'", AppToolBar.class);
    }

    @Override
    public void unbind() {
        HaodianActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.loadErrorView = null;
        target.topTitle = null;
    }
}
