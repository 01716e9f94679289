/*
 * Wires MyNewpageFragment's layout to its fields and click handlers when the fragment binds, and
 * undoes the wiring in unbind(). The constructor first assigns the plain fields, then handles the
 * clickable views. Of these, only logout is also stored in a field of the fragment, while the
 * other five exist only as click targets. Each clickable view is also held here, so unbind() can
 * remove its listener after the fragment's fields are nulled.
 */
package com.evvoza.sport.ui.mypage.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.configpage.main.view.LineItemView;
import com.evvoza.sport.ui.widget.view.CircleImageView;

/**
 * Binds MyNewpageFragment's views and its click handlers. The fragment names the clicked views
 * by number (@OnClick(2131297221) and the like); res/values/public.xml pins those numbers to the
 * ids used here, so R.id.logout is 2131297221. unbind() clears every field and listener.
 */
public class MyNewpageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check at the top of unbind() relies on this.
   */
  private MyNewpageFragment target;

  /**
   * Kept only so unbind() can take the listener off again; apart from logout, the fragment has no
   * field for these views.
   */
  private View logoutView;
  private View llPersonalView;
  private View llFriendView;
  private View llMyCenterView;
  private View llFsView;
  private View llGzView;

  /**
   * target is final because the anonymous listeners below capture it; they call the fragment
   * through this captured value, not through this.target, so they keep working until their
   * listener is removed.
   */
  public MyNewpageFragment_ViewBinding(final MyNewpageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named type, so
    // binding fails at once rather than leaving a null field.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnExit'", Button.class);
    target.bindItemView = Utils.findRequiredViewAsType(source, R.id.bindItemView, "field 'bindItemView'", LineItemView.class);
    target.jingqiItemView = Utils.findRequiredViewAsType(source, R.id.jingqiItemView, "field 'jingqiItemView'", LineItemView.class);
    target.jifenItemView = Utils.findRequiredViewAsType(source, R.id.jifenItemView, "field 'jifenItemView'", LineItemView.class);
    target.privacyItemView = Utils.findRequiredViewAsType(source, R.id.privacyItemView, "field 'privacyItemView'", LineItemView.class);
    target.stravaItemView = Utils.findRequiredViewAsType(source, R.id.stravaItemView, "field 'stravaItemView'", LineItemView.class);
    target.helpItemView = Utils.findRequiredViewAsType(source, R.id.helpItemView, "field 'helpItemView'", LineItemView.class);
    target.wendingItemView = Utils.findRequiredViewAsType(source, R.id.wendingItemView, "field 'wendingItemView'", LineItemView.class);
    target.googlefitItemView = Utils.findRequiredViewAsType(source, R.id.googlefitItemView, "field 'googlefitItemView'", LineItemView.class);
    target.stepGoalItemView = Utils.findRequiredViewAsType(source, R.id.stepGoalItemView, "field 'stepGoalItemView'", LineItemView.class);
    target.weightGoalItemView = Utils.findRequiredViewAsType(source, R.id.weightGoalItemView, "field 'weightGoalItemView'", LineItemView.class);
    target.feedBackItemView = Utils.findRequiredViewAsType(source, R.id.feedBackItemView, "field 'feedBackItemView'", LineItemView.class);
    target.aboutItemView = Utils.findRequiredViewAsType(source, R.id.aboutItemView, "field 'aboutItemView'", LineItemView.class);
    target.bufuItemView = Utils.findRequiredViewAsType(source, R.id.bufuItemView, "field 'bufuItemView'", LineItemView.class);
    target.rangingItemView = Utils.findRequiredViewAsType(source, R.id.rangingItemView, "field 'rangingItemView'", LineItemView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.txtFs = Utils.findRequiredViewAsType(source, R.id.txtFs, "field 'txtFs'", TextView.class);
    target.txtGz = Utils.findRequiredViewAsType(source, R.id.txtGz, "field 'txtGz'", TextView.class);
    // Ids with underscores, such as tv_days, are bound to camel-case fields, here tvDays; the
    // description string names the field in the exception's message.
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvChallengeTime = Utils.findRequiredViewAsType(source, R.id.tv_challengeTime, "field 'tvChallengeTime'", TextView.class);
    target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tv_stepGoal, "field 'tvStepGoal'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivNoticeTip, "field 'ivNoticeTip'", ImageView.class);
    target.rlRanging = Utils.findRequiredViewAsType(source, R.id.rlRanging, "field 'rlRanging'", LinearLayout.class);
    target.llBufu = Utils.findRequiredViewAsType(source, R.id.llBufu, "field 'llBufu'", LinearLayout.class);
    target.viewJingqi = Utils.findRequiredViewAsType(source, R.id.viewJingqi, "field 'viewJingqi'", View.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    View view;
    // logout is both a field and a click target, so it is looked up once as a plain View and then
    // cast to Button for the field, while the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked(); the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // The next five views are found only for their listeners: llPersonal calls onPersonal,
    // llFriend onFriendClicked, llMyCenter enterInMyCenter, llFs Fs and llGz llgz.
    view = Utils.findRequiredView(source, R.id.llPersonal, "method 'onPersonal'");
    llPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonal();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFriend, "method 'onFriendClicked'");
    llFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyCenter, "method 'enterInMyCenter'");
    llMyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterInMyCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFs, "method 'Fs'");
    llFsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Fs();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGz, "method 'llgz'");
    llGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llgz();
      }
    });
  }

  @Override
  public void unbind() {
    MyNewpageFragment target = this.target;
    // A second unbind() throws; onDestroyView calls it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer keeps the fragment reachable once unbind() returns.
    this.target = null;

    // The fragment's view fields are nulled so it holds no views of a layout that is no longer
    // bound; fragment code that reads them after this sees null.
    target.btnExit = null;
    target.bindItemView = null;
    target.jingqiItemView = null;
    target.jifenItemView = null;
    target.privacyItemView = null;
    target.stravaItemView = null;
    target.helpItemView = null;
    target.wendingItemView = null;
    target.googlefitItemView = null;
    target.stepGoalItemView = null;
    target.weightGoalItemView = null;
    target.feedBackItemView = null;
    target.aboutItemView = null;
    target.bufuItemView = null;
    target.head = null;
    target.rangingItemView = null;
    target.txtJf = null;
    target.txtFs = null;
    target.txtGz = null;
    target.tvDays = null;
    target.tvDistance = null;
    target.tvChallengeTime = null;
    target.tvStepGoal = null;
    target.llBottom = null;
    target.txtUserName = null;
    target.rlHead = null;
    target.ivNoticeTip = null;
    target.rlRanging = null;
    target.llBufu = null;
    target.viewJingqi = null;
    // logout's field is cleared with the rest; its listener is removed through logoutView below.
    target.logout = null;

    // Taking each listener off releases that anonymous listener, which holds the fragment through
    // the captured target.
    logoutView.setOnClickListener(null);
    logoutView = null;
    llPersonalView.setOnClickListener(null);
    llPersonalView = null;
    llFriendView.setOnClickListener(null);
    llFriendView = null;
    llMyCenterView.setOnClickListener(null);
    llMyCenterView = null;
    llFsView.setOnClickListener(null);
    llFsView = null;
    llGzView.setOnClickListener(null);
    llGzView = null;
  }
}
