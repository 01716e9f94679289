/*
 * Connects FunctionModifyActivity's toolbar, drag-sort list, unselected-items RecyclerView and
 * divider line to the matching views of its layout. Each lookup throws if the id is missing or
 * holds the wrong type. unbind nulls the four fields and throws IllegalStateException on a second
 * call.
 */
package com.evvoza.sport.ui.homepage.main.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jasonhzx.dragsortlist.component.DragSortListLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class FunctionModifyActivity_ViewBinding implements Unbinder {
    private FunctionModifyActivity target;

    public FunctionModifyActivity_ViewBinding(FunctionModifyActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", DragSortListLayout.class);
        target.rcyNotSelected = Utils.findRequiredViewAsType(source, R.id.rcyNotSelected, "field 'rcyNotSelected'", RecyclerView.class);
        // viewLine is stored as a plain View, so this lookup checks only that the id exists and
        // does no type cast.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are nulled, so a repeated call fails at the null
        // check.
        FunctionModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.rcyNotSelected = null;
        target.viewLine = null;
    }
}
