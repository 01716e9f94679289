/*
 * Connects the views of an HwGoogleSportActivity layout to the activity's fields and sends taps on
 * five of them to its click handlers, with the same ids and order as HwAdSportActivity_ViewBinding
 * except that no map view is looked up. The constructor finds each id under source, assigns typed
 * views to target and, for clickable ones, installs a listener and keeps the view privately.
 * unbind() nulls every assigned target field and then removes the five listeners; it may run only
 * once.
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.ItemSelectorView;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.PagerLayout;

public class HwGoogleSportActivity_ViewBinding implements Unbinder {
  private HwGoogleSportActivity target;

  /**
   * Held only so unbind() can detach their listeners; ivDownView and idUpView have no matching
   * field on the activity.
   */
  private View ivPauseRunView;
  private View ibstartView;
  private View ivUnlockView;
  private View ivDownView;
  private View idUpView;

  /**
   * A lookup that finds no view with the id, or a view of another class, throws and leaves the
   * remaining fields unset.
   */
  public HwGoogleSportActivity_ViewBinding(final HwGoogleSportActivity target, View source) {
    this.target = target;

    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", ItemSelectorView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemSelectorView.class);
    target.itemPace = Utils.findRequiredViewAsType(source, R.id.itemPace, "field 'itemPace'", ItemSelectorView.class);
    target.itemCalories = Utils.findRequiredViewAsType(source, R.id.itemCalories, "field 'itemCalories'", ItemSelectorView.class);
    View view;
    // Fetched untyped first so one view both fills ivPauseRun and receives the listener.
    view = Utils.findRequiredView(source, R.id.ivPauseRun, "field 'ivPauseRun' and method 'onViewClicked'");
    target.ivPauseRun = Utils.castView(view, R.id.ivPauseRun, "field 'ivPauseRun'", ImageView.class);
    // The debouncing listener shares one enabled flag across instances and re-enables it with a
    // post to the view, so a second tap on any bound button before that post runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ivPauseRunView = view;
    target.ibend = Utils.findRequiredViewAsType(source, R.id.ibend, "field 'ibend'", TextView.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    view = Utils.findRequiredView(source, R.id.ibstart, "field 'ibstart' and method 'onViewClicked'");
    target.ibstart = Utils.castView(view, R.id.ibstart, "field 'ibstart'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ibstartView = view;
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    target.rlUnLock = Utils.findRequiredViewAsType(source, R.id.rlUnLock, "field 'rlUnLock'", RelativeLayout.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    // The layout id distance feeds the field txtDistance.
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    target.itemDuration2 = Utils.findRequiredViewAsType(source, R.id.itemDuration2, "field 'itemDuration2'", ItemSelectorView.class);
    target.llSimple = Utils.findRequiredViewAsType(source, R.id.llSimple, "field 'llSimple'", LinearLayout.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.ivGpsSignal, "field 'ivGpsSignal'", ImageView.class);
    // The layout id ivUnLock and the field ivUnlock differ in case, so each must be renamed in its
    // own place.
    view = Utils.findRequiredView(source, R.id.ivUnLock, "field 'ivUnlock' and method 'onViewClicked'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnLock, "field 'ivUnlock'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ivUnlockView = view;
    target.rlCount = Utils.findRequiredViewAsType(source, R.id.rlCount, "field 'rlCount'", RelativeLayout.class);
    // No field takes this view or idUp; both only forward taps, with the tapped view, to
    // onViewClicked2.
    view = Utils.findRequiredView(source, R.id.ivDown, "method 'onViewClicked2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    ivDownView = view;
    view = Utils.findRequiredView(source, R.id.idUp, "method 'onViewClicked2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    idUpView = view;
  }

  @Override
  public void unbind() {
    HwGoogleSportActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind() throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDistance = null;
    target.itemDuration = null;
    target.itemPace = null;
    target.itemCalories = null;
    target.ivPauseRun = null;
    target.ibend = null;
    target.longPress = null;
    target.ibstart = null;
    target.llStartEnd = null;
    target.rlUnLock = null;
    target.lockLayout = null;
    target.llDetail = null;
    target.txtDistance = null;
    target.txtDisUnit = null;
    target.itemDuration2 = null;
    target.llSimple = null;
    target.txtCountDown = null;
    target.ivGpsSignal = null;
    target.ivUnlock = null;
    target.rlCount = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // reachable after unbind().
    ivPauseRunView.setOnClickListener(null);
    ivPauseRunView = null;
    ibstartView.setOnClickListener(null);
    ibstartView = null;
    ivUnlockView.setOnClickListener(null);
    ivUnlockView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    idUpView.setOnClickListener(null);
    idUpView = null;
  }
}
