/*
 * Fills RangingActivity's toolbar and recycleView fields from the inflated layout, throwing if
 * either id is missing or of the wrong class, and clears both on unbind. A second unbind throws
 * because the target has already been set to null.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class RangingActivity_ViewBinding implements Unbinder {
    private RangingActivity target;

    public RangingActivity_ViewBinding(RangingActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RangingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.recycleView = null;
    }
}
