/*
 * Connects SleepHomeFragment's annotated fields to views looked up by id in the inflated layout,
 * and wires click handlers for the sign-in and share buttons. The constructor does all lookups and
 * listener setup. unbind reverses it by nulling those fields, detaching both listeners and
 * clearing the target, so each instance can be unbound only once.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class SleepHomeFragment_ViewBinding implements Unbinder {
  private SleepHomeFragment target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View ivQiandaoView;

  private View ivShareView;

  /**
   * Uses ButterKnife's required-view lookups, which fail when an id is missing from the layout
   * rather than leaving a field null. ivQiandao is both a field and a click target.
   */
  public SleepHomeFragment_ViewBinding(final SleepHomeFragment target, View source) {
    this.target = target;

    View view;
    target.txtStartClockTime = Utils.findRequiredViewAsType(source, R.id.txtStartClockTime, "field 'txtStartClockTime'", MyTextView.class);
    target.txtAwakeClockTime = Utils.findRequiredViewAsType(source, R.id.txtAwakeClockTime, "field 'txtAwakeClockTime'", MyTextView.class);
    target.vpConstraintLayout = Utils.findRequiredViewAsType(source, R.id.vpConstraintLayout, "field 'vpConstraintLayout'", ConstraintLayout.class);
    target.sleepLenth = Utils.findRequiredViewAsType(source, R.id.sleepLenth, "field 'sleepLenth'", LinearLayout.class);
    target.txtNoneData = Utils.findRequiredViewAsType(source, R.id.txtNoneData, "field 'txtNoneData'", TextView.class);
    target.txtDeepSleep = Utils.findRequiredViewAsType(source, R.id.txtDeepSleep, "field 'txtDeepSleep'", MyTextView.class);
    target.txtLightSleep = Utils.findRequiredViewAsType(source, R.id.txtLightSleep, "field 'txtLightSleep'", MyTextView.class);
    target.qianDaoRelative = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'qianDaoRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivQiandao, "field 'ivQiandao' and method 'qianDao'");
    target.ivQiandao = Utils.castView(view, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    ivQiandaoView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap cannot start two sign-in
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qianDao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'toShare'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
  }

  @Override
  public void unbind() {
    SleepHomeFragment target = this.target;
    // Target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStartClockTime = null;
    target.txtAwakeClockTime = null;
    target.vpConstraintLayout = null;
    target.sleepLenth = null;
    target.txtNoneData = null;
    target.txtDeepSleep = null;
    target.txtLightSleep = null;
    target.qianDaoRelative = null;
    target.ivQiandao = null;

    // Detaching listeners stops clicks from reaching the fragment after its views are released.
    ivQiandaoView.setOnClickListener(null);
    ivQiandaoView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
