/*
 * Binds a StepHomePage's view fields and click handlers to one inflated layout, and undoes the
 * binding again. The constructor looks up each id in source, stores the view in a target field,
 * and gives click targets a debounced listener that calls a target method. unbind clears the
 * fields, detaches the listeners, and must run once, after construction; a second call throws.
 */
package com.evvoza.sport.ui.homepage.step.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.NoScrollViewPager;
import com.evvoza.sport.ui.widget.view.VpSwipeRefreshLayout;

public class StepHomePage_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so unbind uses it to detect a repeated call.
   */
  private StepHomePage target;

  /**
   * Each of these fields keeps one clicked view so unbind can detach its listener. For ids bound
   * only as click targets, such as rlStepTop1 or ivShare, they are the only reference this class
   * holds.
   */
  private View runView;

  private View qianDaoView;

  private View calRightView;

  private View stepTopView;

  private View shareView;

  private View detailCaloView;

  private View calView;

  private View targetView;

  private View calLeftView;

  /**
   * source must hold every id looked up here. ButterKnife's required lookups throw
   * IllegalStateException when an id is missing or has the wrong type, and the message names the
   * field or method.
   */
  public StepHomePage_ViewBinding(final StepHomePage target, View source) {
    this.target = target;

    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep1, "field 'txtStep'", MyTextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance1, "field 'txtDistance'", MyTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stepSwiperefreshlayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.txtStepGoal = Utils.findRequiredViewAsType(source, R.id.stepGoal, "field 'txtStepGoal'", MyTextView.class);
    // A view that is both a field and a click target is found once, cast into the field, kept for
    // unbind, and only then given its listener.
    View view = Utils.findRequiredView(source, R.id.txtRun, "field 'txtRun' and method 'toRun'");
    target.txtRun = Utils.castView(view, R.id.txtRun, "field 'txtRun'", TextView.class);
    runView = view;
    // ButterKnife's debouncing listener drops clicks until the main thread re-enables it, so a
    // fast double tap calls toRun once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRun();
      }
    });
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo1, "field 'txtCalo'", MyTextView.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip1, "field 'rlTip'", RelativeLayout.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'mDateTv'", TextView.class);
    target.txtToday = Utils.findRequiredViewAsType(source, R.id.txtToday, "field 'txtToday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivQiandao, "field 'ivQiandao' and method 'qianDao'");
    target.ivQiandao = Utils.castView(view, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    qianDaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qianDao();
      }
    });
    target.rlNormalGroup = Utils.findRequiredViewAsType(source, R.id.groupNormal, "field 'rlNormalGroup'", Group.class);
    target.groupCalGroup = Utils.findRequiredViewAsType(source, R.id.groupCal, "field 'groupCalGroup'", Group.class);
    target.qianDaoRelative = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'qianDaoRelative'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.ivXs = Utils.findRequiredViewAsType(source, R.id.ivXs, "field 'ivXs'", ImageView.class);
    // calRight and calLeft both route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.calRight, "field 'calRight' and method 'onViewClicked'");
    target.calRight = Utils.castView(view, R.id.calRight, "field 'calRight'", ImageView.class);
    calRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked serves two ids and must tell them
        // apart from p0.
        target.onViewClicked(p0);
      }
    });
    target.txtWeatherState = Utils.findRequiredViewAsType(source, R.id.txtWeatherState, "field 'txtWeatherState'", TextView.class);
    target.txtWeather = Utils.findRequiredViewAsType(source, R.id.txtWeather, "field 'txtWeather'", MyTextView.class);
    target.txtUv = Utils.findRequiredViewAsType(source, R.id.txtUv, "field 'txtUv'", MyTextView.class);
    target.monthViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'monthViewPager'", NoScrollViewPager.class);
    // Bound only as a click target, so no target field is set; stepTopView is the only handle
    // kept.
    view = Utils.findRequiredView(source, R.id.rlStepTop1, "method 'toStaticPage'");
    stepTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStaticPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'toShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout4, "method 'toDetailCalo'");
    detailCaloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailCalo();
      }
    });
    // The lookup message names only the method 'cal', since no field is bound for linearLayout3.
    view = Utils.findRequiredView(source, R.id.linearLayout3, "method 'cal'");
    calView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cal();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "method 'setTarget'");
    targetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTarget();
      }
    });
    // Second route into onViewClicked, alongside calRight.
    view = Utils.findRequiredView(source, R.id.calLeft, "method 'onViewClicked'");
    calLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StepHomePage target = this.target;
    // target is cleared right after this check, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once its view is gone.
    target.stepProgressBar = null;
    target.txtStep = null;
    target.txtDistance = null;
    target.swipeRefreshLayout = null;
    target.txtStepGoal = null;
    target.txtRun = null;
    target.txtCalo = null;
    target.stempConstraintLayout = null;
    target.rlTip = null;
    target.mDateTv = null;
    target.txtToday = null;
    target.ivQiandao = null;
    target.rlNormalGroup = null;
    target.groupCalGroup = null;
    target.qianDaoRelative = null;
    target.linearLayout = null;
    target.ivXs = null;
    target.calRight = null;
    target.txtWeatherState = null;
    target.txtWeather = null;
    target.txtUv = null;
    target.monthViewPager = null;

    // Removing each listener breaks the view-to-listener-to-target chain, so a view that is still
    // referenced elsewhere cannot keep the fragment reachable.
    runView.setOnClickListener(null);
    runView = null;
    qianDaoView.setOnClickListener(null);
    qianDaoView = null;
    calRightView.setOnClickListener(null);
    calRightView = null;
    stepTopView.setOnClickListener(null);
    stepTopView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    detailCaloView.setOnClickListener(null);
    detailCaloView = null;
    calView.setOnClickListener(null);
    calView = null;
    targetView.setOnClickListener(null);
    targetView = null;
    calLeftView.setOnClickListener(null);
    calLeftView = null;
  }
}
