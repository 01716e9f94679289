/*
 * Generated ButterKnife binding for TiWenHistoryActivity: the constructor assigns the tab layout,
 * pager and toolbar fields from the given view tree, and unbind() sets them back to null.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;

public class TiWenHistoryActivity_ViewBinding implements Unbinder {
    private TiWenHistoryActivity target;

    public TiWenHistoryActivity_ViewBinding(TiWenHistoryActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type, and
        // the message names the field.
        target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    }

    @Override
    public void unbind() {
        TiWenHistoryActivity target = this.target;
        // unbind() works only once, because the cleared target marks a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabCode = null;
        target.mViewPager = null;
        target.toolbar = null;
    }
}
