/*
 * Connects the views of a GoogleSportActivity layout to the activity's fields through ButterKnife,
 * and turns clicks on six of them into calls on the activity's handler methods. All lookups run in
 * the constructor against the supplied source view. Each clickable view is stored locally and
 * given a debouncing listener. unbind is the one-time teardown: it clears the activity's view
 * fields, then strips the six listeners.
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
 * Acts as the Unbinder the activity holds, so one unbind call undoes everything the constructor
 * set up.
 */
public class GoogleSportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind nulls it. After that it marks the binding as already cleared.
   */
  private GoogleSportActivity target;

  /**
   * Stored only for unbind, which needs these views to clear their listeners. changeMapTypeView
   * has no counterpart field on the activity.
   */
  private View changeMapTypeView;

  private View ibstartView;

  private View ibpauseView;

  private View ivMapView;

  private View ivExitMapView;

  private View ivUnlockView;

  /**
   * source must hold every id requested below, each with a castable class. Otherwise the Utils
   * helper throws IllegalStateException naming the quoted field or method, and binding stops at
   * that point.
   */
  public GoogleSportActivity_ViewBinding(final GoogleSportActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field cast, the stored reference and the listener, so the view
    // unhooked in unbind is the same one bound here.
    view = Utils.findRequiredView(source, R.id.ivUnlock, "field 'ivUnlock' and method 'setIvUnlock'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnlock, "field 'ivUnlock'", ImageView.class);
    ivUnlockView = view;
    // DebouncingOnClickListener discards a repeat click that arrives before the main thread
    // re-enables clicks. The listener holds the final target, so a double tap runs setIvUnlock
    // once.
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
    // Cast to TextView, so the layout's ibstart view must be a TextView or a subclass for castView
    // to succeed.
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
    // Bound for display only, with no click handler, and cleared again in unbind.
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    // This view binds a method only. There is no activity field, and changeMapTypeView holds the
    // only reference.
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
    GoogleSportActivity target = this.target;
    // Throws on a second call, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled. Code in the activity that runs after
    // unbind must expect null here.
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
    target.txtDisUnit = null;

    // The listeners reference the activity. Clearing them and then the stored views cuts the last
    // links this binding holds to it.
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
