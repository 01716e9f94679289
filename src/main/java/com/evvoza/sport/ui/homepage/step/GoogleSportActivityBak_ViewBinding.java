/*
 * Binds the views of a GoogleSportActivityBak layout into the activity's fields and sends clicks
 * on six views to its handler methods, using ButterKnife's runtime helpers. The constructor does
 * every lookup once against the given source view. It stores each clickable view in a private
 * field and attaches a debouncing listener that calls the matching target method. unbind reverses
 * this and may run only once: it nulls every bound field on the activity, then detaches the six
 * listeners so this object no longer reaches the activity.
 */
package com.evvoza.sport.ui.homepage.step;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.MyChronometer;
import com.evvoza.sport.ui.widget.view.PagerLayout;

/**
 * Implements ButterKnife's Unbinder, so the owner releases every binding and listener through a
 * single unbind call.
 */
public class GoogleSportActivityBak_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null, which makes it the already-unbound
     * flag that unbind checks.
     */
    private GoogleSportActivityBak target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. The last one has
     * no matching field on the activity.
     */
    private View ivUnlockView;
    private View ibpauseView;
    private View ivMapView;
    private View ivExitMapView;
    private View ibstartView;
    private View changeMapTypeView;

    /**
     * Every id looked up below must exist in source with a compatible class. A missing id or a
     * wrong class makes the Utils helper throw IllegalStateException, whose message carries the
     * quoted description, so construction stops partway.
     */
    public GoogleSportActivityBak_ViewBinding(final GoogleSportActivityBak target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and reused for the cast, the stored field and the listener,
        // so unbind later unhooks the exact instance that was bound.
        view = Utils.findRequiredView(source, R.id.ivUnlock, "field 'ivUnlock' and method 'setIvUnlock'");
        target.ivUnlock = Utils.castView(view, R.id.ivUnlock, "field 'ivUnlock'", ImageView.class);
        ivUnlockView = view;
        // The anonymous listener captures the final target parameter. ButterKnife's
        // DebouncingOnClickListener ignores a further click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls setIvUnlock once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvUnlock();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.txtDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'txtDistance'", TextView.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.duration, "field 'chronometer'", MyChronometer.class);
        target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'txtSpeed'", TextView.class);
        target.topContent = Utils.findRequiredViewAsType(source, R.id.topContent, "field 'topContent'", LinearLayout.class);
        target.ibend = Utils.findRequiredViewAsType(source, R.id.ibend, "field 'ibend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibpause, "field 'ibpause' and method 'clickpause'");
        target.ibpause = Utils.castView(view, R.id.ibpause, "field 'ibpause'", ImageButton.class);
        ibpauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickpause();
            }
        });
        target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
        view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'clickMap'");
        target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
        ivMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMap();
            }
        });
        target.txtDingWei = Utils.findRequiredViewAsType(source, R.id.txtDingWei, "field 'txtDingWei'", TextView.class);
        target.ivGps1 = Utils.findRequiredViewAsType(source, R.id.ivGps1, "field 'ivGps1'", ImageView.class);
        target.ivGps2 = Utils.findRequiredViewAsType(source, R.id.ivGps2, "field 'ivGps2'", ImageView.class);
        target.ivGps3 = Utils.findRequiredViewAsType(source, R.id.ivGps3, "field 'ivGps3'", ImageView.class);
        target.llGps = Utils.findRequiredViewAsType(source, R.id.llGps, "field 'llGps'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivExitMap, "field 'ivExitMap' and method 'clickExitMap'");
        target.ivExitMap = Utils.castView(view, R.id.ivExitMap, "field 'ivExitMap'", ImageView.class);
        ivExitMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickExitMap();
            }
        });
        target.chronometer2 = Utils.findRequiredViewAsType(source, R.id.duration2, "field 'chronometer2'", MyChronometer.class);
        target.distance2 = Utils.findRequiredViewAsType(source, R.id.distance2, "field 'distance2'", TextView.class);
        target.speed2 = Utils.findRequiredViewAsType(source, R.id.speed2, "field 'speed2'", TextView.class);
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
        target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibstart, "field 'ibstart' and method 'clickStart'");
        // The cast is to TextView, so the view behind this id must be a TextView or a subclass, or
        // castView throws.
        target.ibstart = Utils.castView(view, R.id.ibstart, "field 'ibstart'", TextView.class);
        ibstartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStart();
            }
        });
        target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
        target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
        // Only a click handler is bound here. The activity gets no field for this view, so its one
        // reference is changeMapTypeView.
        view = Utils.findRequiredView(source, R.id.ivChangeMapType, "method 'changeMapType'");
        changeMapTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeMapType();
            }
        });
    }

    @Override
    public void unbind() {
        GoogleSportActivityBak target = this.target;
        // A second unbind call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any repeat call hits the check above, even if a later step fails.
        this.target = null;

        // Nulls each activity field the constructor set. Activity code that reads these fields
        // after unbind sees null.
        target.ivUnlock = null;
        target.title = null;
        target.txtDistance = null;
        target.chronometer = null;
        target.txtSpeed = null;
        target.topContent = null;
        target.ibend = null;
        target.ibpause = null;
        target.lockLayout = null;
        target.ivMap = null;
        target.txtDingWei = null;
        target.ivGps1 = null;
        target.ivGps2 = null;
        target.ivGps3 = null;
        target.llGps = null;
        target.ivExitMap = null;
        target.chronometer2 = null;
        target.distance2 = null;
        target.speed2 = null;
        target.txtUnit = null;
        target.rlMap = null;
        target.txtCountDown = null;
        target.ibstart = null;
        target.llStartEnd = null;
        target.longPress = null;

        // Each listener captures the activity. Removing the listeners and dropping the stored
        // views leaves the views with no path back to the activity through this binding.
        ivUnlockView.setOnClickListener(null);
        ivUnlockView = null;
        ibpauseView.setOnClickListener(null);
        ibpauseView = null;
        ivMapView.setOnClickListener(null);
        ivMapView = null;
        ivExitMapView.setOnClickListener(null);
        ivExitMapView = null;
        ibstartView.setOnClickListener(null);
        ibstartView = null;
        changeMapTypeView.setOnClickListener(null);
        changeMapTypeView = null;
    }
}
