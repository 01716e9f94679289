/*
 * Binds the views of an inflated DeviceFragment layout into the fragment's fields and wires two
 * debounced click handlers, then undoes all of it in unbind. The constructor must run once on the
 * layout root before the fragment touches any bound field. Every lookup is "required", so a
 * missing id or a view of the wrong class stops construction with an exception, naming the field
 * from its description string. unbind reverses the binding exactly once: it nulls every field,
 * detaches both listeners and refuses a second call.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.LineSwitchItemView;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: non-null from construction until unbind, which throws once
   * it is null.
   */
  private DeviceFragment target;

  /**
   * Kept only so unbind can detach the click listener set on llSearch.
   */
  private View searchClickView;

  /**
   * Kept for the same reason as searchClickView, for the nested_scrollview handler.
   */
  private View devNameClickView;

  /**
   * source is the root of the inflated layout; every id below is looked up inside it.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Scratch variable reused for the two views that need both a lookup and a click listener.
    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class; the quoted text only labels that error.
    target.rlBone = Utils.findRequiredViewAsType(source, R.id.rlBone, "field 'rlBone'", RelativeLayout.class);
    target.rlStartSearch = Utils.findRequiredViewAsType(source, R.id.rlStartSearch, "field 'rlStartSearch'", RelativeLayout.class);
    // LineItemView is referenced without an import, so it is resolved from this class's own
    // package.
    target.jiePaiQiItemView = Utils.findRequiredViewAsType(source, R.id.jiePaiQiItemView, "field 'jiePaiQiItemView'", LineItemView.class);
    target.itemViewPushMsg = Utils.findRequiredViewAsType(source, R.id.itemViewPushMsg, "field 'itemViewPushMsg'", LineItemView.class);
    target.longSitRemindItemView = Utils.findRequiredViewAsType(source, R.id.longSitRemindItemView, "field 'longSitRemindItemView'", LineItemView.class);
    target.itemViewClock = Utils.findRequiredViewAsType(source, R.id.itemViewClock, "field 'itemViewClock'", LineItemView.class);
    target.guideItemView = Utils.findRequiredViewAsType(source, R.id.guideItemView, "field 'guideItemView'", LineItemView.class);
    target.restoreItemView = Utils.findRequiredViewAsType(source, R.id.restoreItemView, "field 'restoreItemView'", LineItemView.class);
    target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btnUnBind, "field 'btnUnBind'", Button.class);
    target.item12ClockFormatSwitchView = Utils.findRequiredViewAsType(source, R.id.item12ClockFormatSwitchView, "field 'item12ClockFormatSwitchView'", LineSwitchItemView.class);
    target.autoHeartSwitchView = Utils.findRequiredViewAsType(source, R.id.autoHeartSwitchView, "field 'autoHeartSwitchView'", LineSwitchItemView.class);
    target.metricSwitchView = Utils.findRequiredViewAsType(source, R.id.metricSwitchView, "field 'metricSwitchView'", LineSwitchItemView.class);
    target.llTiWen = Utils.findRequiredViewAsType(source, R.id.llTiWen, "field 'llTiWen'", LinearLayout.class);
    target.tiAutoSwitchView = Utils.findRequiredViewAsType(source, R.id.tiAutoSwitchView, "field 'tiAutoSwitchView'", LineSwitchItemView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
    target.txtEnergy = Utils.findRequiredViewAsType(source, R.id.txtEnergy, "field 'txtEnergy'", TextView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.itemViewScreenSetting = Utils.findRequiredViewAsType(source, R.id.itemViewScreenSetting, "field 'itemViewScreenSetting'", LineItemView.class);
    // The field name differs from the id; the error label uses the id name 'lltop', not the field
    // name.
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    // The field txtDeviceName is filled from the view whose id is txtDeviceType.
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txtDeviceType, "field 'txtDeviceName'", TextView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", RelativeLayout.class);
    // Looked up as a plain View first because the same view is both stored in a field and given a
    // listener; the label names both uses so a failure points at either.
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'clickSearch'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // Stored before the listener is attached so unbind can later remove exactly this listener.
    searchClickView = view;
    // Debounced so a repeat tap arriving before the listener re-enables itself is dropped instead
    // of calling clickSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target, so the listener keeps the
        // fragment reachable until unbind detaches it.
        target.clickSearch();
      }
    });
    target.txtTopEnergy = Utils.findRequiredViewAsType(source, R.id.txtTopEnergy, "field 'txtTopEnergy'", TextView.class);
    target.labelEnergy = Utils.findRequiredViewAsType(source, R.id.labelEnergy, "field 'labelEnergy'", TextView.class);
    target.txtSync = Utils.findRequiredViewAsType(source, R.id.txtSync, "field 'txtSync'", TextView.class);
    target.txtGpsStatus = Utils.findRequiredViewAsType(source, R.id.txtGpsStatus, "field 'txtGpsStatus'", TextView.class);
    target.llTopDevEnergy = Utils.findRequiredViewAsType(source, R.id.llTopDevEnergy, "field 'llTopDevEnergy'", RelativeLayout.class);
    // Same pattern as llSearch, routing taps on nested_scrollview to onViewClicked.
    target.llDevName = Utils.findRequiredViewAsType(source, R.id.llDevName, "field 'llDevName'", LinearLayout.class);
    // Same view already stored in nestedScrollview above; this second lookup only attaches the
    // onViewClicked handler, so the label names just the method.
    view = Utils.findRequiredView(source, R.id.nested_scrollview, "method 'onViewClicked'");
    devNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps anywhere on the scroll view that no child consumes reach onViewClicked.
        target.onViewClicked();
      }
    });
    target.llDevEnergy = Utils.findRequiredViewAsType(source, R.id.llDevEnergy, "field 'llDevEnergy'", LinearLayout.class);
    target.llConnStatus = Utils.findRequiredViewAsType(source, R.id.llConnStatus, "field 'llConnStatus'", LinearLayout.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'txtNotice'", TextView.class);
    target.txtDevFactory = Utils.findRequiredViewAsType(source, R.id.txtDevFactory, "field 'txtDevFactory'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.drinkItemView = Utils.findRequiredViewAsType(source, R.id.drinkItemView, "field 'drinkItemView'", LineItemView.class);
    target.odmWristItemView = Utils.findRequiredViewAsType(source, R.id.odmWristItemView, "field 'odmWristItemView'", LineItemView.class);
    target.odmWuRaoItemView = Utils.findRequiredViewAsType(source, R.id.odmWuRaoItemView, "field 'odmWuRaoItemView'", LineItemView.class);
    target.odmWeatherItemView = Utils.findRequiredViewAsType(source, R.id.odmWeatherItemView, "field 'odmWeatherItemView'", LineItemView.class);
    target.odmTakephoneItemView = Utils.findRequiredViewAsType(source, R.id.odmTakephoneItemView, "field 'odmTakephoneItemView'", LineItemView.class);
    target.llOdmSet = Utils.findRequiredViewAsType(source, R.id.llOdmSet, "field 'llOdmSet'", LinearLayout.class);
    target.rlFirmUpgrade = Utils.findRequiredViewAsType(source, R.id.rlFirmUpgrade, "field 'rlFirmUpgrade'", RelativeLayout.class);
    target.ivPicNetStatus = Utils.findRequiredViewAsType(source, R.id.ivPicNetStatus, "field 'ivPicNetStatus'", ImageView.class);
    target.txtPicUpgrade = Utils.findRequiredViewAsType(source, R.id.txtPicUpgrade, "field 'txtPicUpgrade'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    target.llPicState = Utils.findRequiredViewAsType(source, R.id.llPicState, "field 'llPicState'", LinearLayout.class);
    // Another untyped binding, like topView.
    target.jiePaiQiView = Utils.findRequiredView(source, R.id.jiePaiQiView, "field 'jiePaiQiView'");
    target.ivHeartTips = Utils.findRequiredViewAsType(source, R.id.ivHeartTips, "field 'ivHeartTips'", ImageView.class);
    // The id keeps its underscore and capital Q while the field does not; both names must change
    // together if the layout is edited.
    target.frameQiandao = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'frameQiandao'", RelativeLayout.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivNoticeTip, "field 'ivNoticeTip'", ImageView.class);
    target.itemWatchStore = Utils.findRequiredViewAsType(source, R.id.itemWatchStore, "field 'itemWatchStore'", LineItemView.class);
    target.findBraceletItemView = Utils.findRequiredViewAsType(source, R.id.findBraceletItemView, "field 'findBraceletItemView'", LineItemView.class);
    // The id spells llfindBracelet with a lower-case f, unlike the field llFindBracelet.
    target.llFindBracelet = Utils.findRequiredViewAsType(source, R.id.llfindBracelet, "field 'llFindBracelet'", LinearLayout.class);
    target.eventItemView = Utils.findRequiredViewAsType(source, R.id.eventItemView, "field 'eventItemView'", LineItemView.class);
    target.lightItemSet = Utils.findRequiredViewAsType(source, R.id.lightItemSet, "field 'lightItemSet'", LineItemView.class);
    target.restartItemView = Utils.findRequiredViewAsType(source, R.id.restartItemView, "field 'restartItemView'", LineItemView.class);
    target.llEventItemSet = Utils.findRequiredViewAsType(source, R.id.llEventItemSet, "field 'llEventItemSet'", LinearLayout.class);
    target.llLightSet = Utils.findRequiredViewAsType(source, R.id.llLightSet, "field 'llLightSet'", LinearLayout.class);
    target.llWatchStore = Utils.findRequiredViewAsType(source, R.id.llWatchStore, "field 'llWatchStore'", LinearLayout.class);
    target.llFontUpgrade = Utils.findRequiredViewAsType(source, R.id.llFontUpgrade, "field 'llFontUpgrade'", LinearLayout.class);
    target.llSleepSet = Utils.findRequiredViewAsType(source, R.id.llSleepSet, "field 'llSleepSet'", LinearLayout.class);
    target.sleepItemView = Utils.findRequiredViewAsType(source, R.id.sleepItemView, "field 'sleepItemView'", LineItemView.class);
  }

  /**
   * Must be called at most once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first, marking the binding finished even if a
    // later step throws.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the fragment holds no view references
    // after its view is gone.
    target.rlBone = null;
    target.rlStartSearch = null;
    target.jiePaiQiItemView = null;
    target.itemViewPushMsg = null;
    target.longSitRemindItemView = null;
    target.itemViewClock = null;
    target.guideItemView = null;
    target.restoreItemView = null;
    target.btnUnBind = null;
    target.item12ClockFormatSwitchView = null;
    target.autoHeartSwitchView = null;
    target.metricSwitchView = null;
    target.llTiWen = null;
    target.tiAutoSwitchView = null;
    target.appbar = null;
    target.topTitle = null;
    target.txtEnergy = null;
    target.nestedScrollview = null;
    target.topView = null;
    target.itemViewScreenSetting = null;
    target.toplayout = null;
    target.txtDeviceName = null;
    target.ivCircle = null;
    target.llSearch = null;
    target.txtTopEnergy = null;
    target.labelEnergy = null;
    target.txtSync = null;
    target.txtGpsStatus = null;
    target.llTopDevEnergy = null;
    target.llDevName = null;
    target.llDevEnergy = null;
    target.llConnStatus = null;
    target.txtNotice = null;
    target.txtDevFactory = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.drinkItemView = null;
    target.odmWristItemView = null;
    target.odmWuRaoItemView = null;
    target.odmWeatherItemView = null;
    target.odmTakephoneItemView = null;
    target.llOdmSet = null;
    target.rlFirmUpgrade = null;
    target.ivPicNetStatus = null;
    target.txtPicUpgrade = null;
    target.ivHelp = null;
    target.llPicState = null;
    target.jiePaiQiView = null;
    target.ivHeartTips = null;
    target.frameQiandao = null;
    target.ivNoticeTip = null;
    target.itemWatchStore = null;
    target.findBraceletItemView = null;
    target.llFindBracelet = null;
    target.eventItemView = null;
    target.lightItemSet = null;
    target.restartItemView = null;
    target.llEventItemSet = null;
    target.llLightSet = null;
    target.llWatchStore = null;
    target.llFontUpgrade = null;
    target.llSleepSet = null;
    target.sleepItemView = null;

    // The listeners capture the fragment, so removing them drops the views' references to it;
    // neither field is null-checked because the constructor always sets both or throws.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    devNameClickView.setOnClickListener(null);
    devNameClickView = null;
  }
}
