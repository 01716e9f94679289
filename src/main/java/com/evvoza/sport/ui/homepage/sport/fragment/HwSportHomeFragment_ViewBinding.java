/*
 * Connects HwSportHomeFragment's bound fields and its two click handlers to views in the inflated
 * layout, in the form ButterKnife.bind uses, and undoes this in unbind. The constructor looks up
 * each id in source and assigns the view to the matching target field, then attaches click
 * listeners. unbind nulls those fields, removes the listeners and can run only once.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.sport.HomeEnTabLayout;

public class HwSportHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as already cleared.
   */
  private HwSportHomeFragment target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View txtClickView;
  private View jinggaoView;

  public HwSportHomeFragment_ViewBinding(HwSportHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the quoted field in the message.
    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", HomeEnTabLayout.class);
    target.viewpagerCode = Utils.findRequiredViewAsType(source, R.id.viewpager_code, "field 'viewpagerCode'", ViewPager.class);
    target.txtGps = Utils.findRequiredViewAsType(source, R.id.txtGps, "field 'txtGps'", TextView.class);
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.ivGpsSignal, "field 'ivGpsSignal'", ImageView.class);
    target.ivIndoor = Utils.findRequiredViewAsType(source, R.id.ivIndoor, "field 'ivIndoor'", ImageView.class);
    target.rlMapTips = Utils.findRequiredViewAsType(source, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mContainerLayout'", LinearLayout.class);
    target.llWhiteMindanTips = Utils.findRequiredViewAsType(source, R.id.llWhiteMindanTips, "field 'llWhiteMindanTips'", LinearLayout.class);
    target.txtSyncExercise = Utils.findRequiredViewAsType(source, R.id.txtSyncExercise, "field 'txtSyncExercise'", TextView.class);
    target.rlExercise = Utils.findRequiredViewAsType(source, R.id.rlExercise, "field 'rlExercise'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtclick, "method 'onViewClicked3'");
    txtClickView = view;
    // DebouncingOnClickListener turns rapid repeat taps into a single call, so the activity is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJinggao, "method 'onViewClicked4'");
    jinggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked4();
      }
    });
  }

  @Override
  public void unbind() {
    HwSportHomeFragment target = this.target;
    // A second call throws, so each bind must be matched by exactly one unbind; the fragment does
    // this in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCode = null;
    target.viewpagerCode = null;
    target.txtGps = null;
    target.ivGpsSignal = null;
    target.ivIndoor = null;
    target.rlMapTips = null;
    target.mContainerLayout = null;
    target.llWhiteMindanTips = null;
    target.txtSyncExercise = null;
    target.rlExercise = null;

    txtClickView.setOnClickListener(null);
    txtClickView = null;
    jinggaoView.setOnClickListener(null);
    jinggaoView = null;
  }
}
