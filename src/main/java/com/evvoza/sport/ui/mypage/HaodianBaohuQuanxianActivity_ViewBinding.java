/*
 * Wires HaodianBaohuQuanxianActivity to its layout. The constructor fills the toolbar and
 * llPhoneSet fields and attaches a click listener to each of eight views. The two setting entries
 * go to onViewClicked and the six maker entries to onViewClicked2. Each clicked view is kept in
 * its own field so unbind can detach its listener. unbind may run only once; it clears the
 * activity fields, removes all eight listeners and drops the view references.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class HaodianBaohuQuanxianActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private HaodianBaohuQuanxianActivity target;

    /**
     * These views are kept only so unbind can remove their listeners and release them.
     */
    private View quickSettingView;
    private View settingView;
    private View samsungView;
    private View huaweiView;
    private View xiaomiView;
    private View oppoView;
    private View vivoView;
    private View otherView;

    public HaodianBaohuQuanxianActivity_ViewBinding(final HaodianBaohuQuanxianActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws here, naming the field or handler method in the
        // message, so the layout must provide all ten views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.llPhoneSet = Utils.findRequiredViewAsType(source, R.id.llPhoneSet, "field 'llPhoneSet'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txtQuickSetting, "method 'onViewClicked'");
        quickSettingView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled its
        // next message, so a fast double tap is forwarded once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Clicks reach the activity through the captured constructor parameter, not
                // this.target; unbind stops them by detaching the listener.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtSamSum, "method 'onViewClicked2'");
        samsungView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtHuaWei, "method 'onViewClicked2'");
        huaweiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtXiaomi, "method 'onViewClicked2'");
        xiaomiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtOppO, "method 'onViewClicked2'");
        oppoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtVivo, "method 'onViewClicked2'");
        vivoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtOther, "method 'onViewClicked2'");
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
    }

    @Override
    public void unbind() {
        HaodianBaohuQuanxianActivity target = this.target;
        // A second call throws here, before the view fields, already null, would be dereferenced
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llPhoneSet = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that point at the activity.
        quickSettingView.setOnClickListener(null);
        quickSettingView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        samsungView.setOnClickListener(null);
        samsungView = null;
        huaweiView.setOnClickListener(null);
        huaweiView = null;
        xiaomiView.setOnClickListener(null);
        xiaomiView = null;
        oppoView.setOnClickListener(null);
        oppoView = null;
        vivoView.setOnClickListener(null);
        vivoView = null;
        otherView.setOnClickListener(null);
        otherView = null;
    }
}
