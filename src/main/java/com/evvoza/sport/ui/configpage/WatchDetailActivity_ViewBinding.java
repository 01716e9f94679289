/*
 * Assigns WatchDetailActivity's six bound views from the inflated layout by id, and clears them
 * again in unbind. Each lookup fails at once if a view is missing or has another type, so a layout
 * change surfaces when the screen opens.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;

public class WatchDetailActivity_ViewBinding implements Unbinder {
    private WatchDetailActivity target;

    public WatchDetailActivity_ViewBinding(WatchDetailActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
        target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
        target.txtDownNum = Utils.findRequiredViewAsType(source, R.id.txtDownNum, "field 'txtDownNum'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", DownloadProgressButton.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchDetailActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.toolbar = null;
        target.ivPic = null;
        target.txtSize = null;
        target.txtDownNum = null;
        target.progressBar = null;
        target.txtDetail = null;
    }
}
