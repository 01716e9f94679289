/*
 * Fills RangingShareActivity's toolbar and btnUnBind fields from the inflated layout, throwing if
 * either id is missing or not of the requested class. It clears both on unbind, which throws if
 * called a second time.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class RangingShareActivity_ViewBinding implements Unbinder {
    private RangingShareActivity target;

    public RangingShareActivity_ViewBinding(RangingShareActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btnUnBind, "field 'btnUnBind'", TextView.class);
    }

    @Override
    public void unbind() {
        RangingShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.btnUnBind = null;
    }
}
