/*
 * Assigns HelpActivity's topTitle, webview and loadErrorView fields from the bound view hierarchy
 * and sets them back to null on unbind, which may only be called once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view is of another
        // type, so the help layout must provide all three.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView,
                "field 'loadErrorView'", LoadErrorView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // This guard makes a repeated unbind fail loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.loadErrorView = null;
        target.topTitle = null;
    }
}
