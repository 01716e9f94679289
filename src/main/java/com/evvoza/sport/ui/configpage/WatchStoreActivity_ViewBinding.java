/*
 * Assigns WatchStoreActivity's toolbar, tab layout and pager from the inflated layout, failing if
 * an id is missing or has another type. unbind nulls those fields.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;

public class WatchStoreActivity_ViewBinding implements Unbinder {
    private WatchStoreActivity target;

    public WatchStoreActivity_ViewBinding(WatchStoreActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        WatchStoreActivity target = this.target;
        // unbind runs only once, since target is cleared right after this check and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.toolbar = null;
        target.tabCode = null;
        target.mViewPager = null;
    }
}
