/*
 * Connects views in the SportActivity layout to that activity's fields and forwards taps on six
 * views to its handler methods. Construction looks up each id under the root view and casts the
 * view to the field type. For each clickable view, it also stores the view and attaches a
 * debounced listener that calls the activity. unbind is valid once per instance: it nulls all
 * bound activity fields, clears the six listeners and forgets its own references.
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

import com.amap.api.maps.MapView;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.MyChronometer;
import com.evvoza.sport.ui.widget.view.PagerLayout;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared" and throws.
   */
  private SportActivity target;

  /**
   * These references let unbind remove click listeners without depending on the activity's fields,
   * which it nulls first; the change-map-type view has no activity field at all.
   */
  private View ivUnlockView;

  private View ibpauseView;

  private View ivMapView;

  private View ivExitMapView;

  private View ibstartView;

  private View ivChangeMapTypeView;

  /**
   * source is the root that is searched; each lookup throws IllegalStateException when an id is
   * missing or the view cannot be cast, so construction fails on the first layout mismatch rather
   * than leaving a field null.
   */
  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the failure message; it has no effect when the
    // view is found.
    view = Utils.findRequiredView(source, R.id.ivUnlock, "field 'ivUnlock' and method 'setIvUnlock'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnlock, "field 'ivUnlock'", ImageView.class);
    ivUnlockView = view;
    // Each listener is an anonymous class holding the final target, so the view references the
    // activity until unbind; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // ibpause must be an ImageButton in the layout, while ibstart and ibend further down only need
    // to be TextView.
    target.ibpause = Utils.castView(view, R.id.ibpause, "field 'ibpause'", ImageButton.class);
    ibpauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickpause();
      }
    });
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'clickMap'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExitMap, "field 'ivExitMap' and method 'clickExitMap'");
    target.ivExitMap = Utils.castView(view, R.id.ivExitMap, "field 'ivExitMap'", ImageView.class);
    ivExitMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExitMap();
      }
    });
    target.chronometer2 = Utils.findRequiredViewAsType(source, R.id.duration2, "field 'chronometer2'", MyChronometer.class);
    target.distance2 = Utils.findRequiredViewAsType(source, R.id.distance2, "field 'distance2'", TextView.class);
    target.speed2 = Utils.findRequiredViewAsType(source, R.id.speed2, "field 'speed2'", TextView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibstart, "field 'ibstart' and method 'clickStart'");
    target.ibstart = Utils.castView(view, R.id.ibstart, "field 'ibstart'", TextView.class);
    ibstartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStart();
      }
    });
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    target.txtDingWei = Utils.findRequiredViewAsType(source, R.id.txtDingWei, "field 'txtDingWei'", TextView.class);
    target.ivGps1 = Utils.findRequiredViewAsType(source, R.id.ivGps1, "field 'ivGps1'", ImageView.class);
    target.ivGps2 = Utils.findRequiredViewAsType(source, R.id.ivGps2, "field 'ivGps2'", ImageView.class);
    target.ivGps3 = Utils.findRequiredViewAsType(source, R.id.ivGps3, "field 'ivGps3'", ImageView.class);
    target.llGps = Utils.findRequiredViewAsType(source, R.id.llGps, "field 'llGps'", LinearLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // This view exists only to deliver clicks to changeMapType, so it is neither cast nor stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ivChangeMapType, "method 'changeMapType'");
    ivChangeMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMapType();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled immediately, which makes a second unbind call throw
    // IllegalStateException.
    SportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null so the activity stops referencing the views; code that
    // uses them after unbind will see null.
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
    target.ivExitMap = null;
    target.chronometer2 = null;
    target.distance2 = null;
    target.speed2 = null;
    target.rlMap = null;
    target.txtCountDown = null;
    target.ibstart = null;
    target.txtDisUnit = null;
    target.txtUnit = null;
    target.llStartEnd = null;
    target.longPress = null;
    target.txtDingWei = null;
    target.ivGps1 = null;
    target.ivGps2 = null;
    target.ivGps3 = null;
    target.llGps = null;
    target.map = null;

    // Detaching the listeners breaks the reference chain from the views back to the activity
    // through the captured target.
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
    ivChangeMapTypeView.setOnClickListener(null);
    ivChangeMapTypeView = null;
  }
}
