/*
 * Connects LoginActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields, then attaches debounced click listeners
 * that call the activity's handlers. unbind reverses every step. The instance keeps the clickable
 * views so their listeners can be removed later. After unbind the activity's view fields are null,
 * so nothing may touch them past that point.
 */
package com.evvoza.sport.ui.mvp.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.CommonVideoView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  private View ivAuthorSelectedView;

  private View loginView;

  private View qqView;

  private View wechatView;

  private View facebookView;

  private View twitterView;

  private View forgetPwdView;

  private View registerView;

  private View noAccountView;

  /**
   * Each findRequired call fails if the id is missing from source, so the layout must contain
   * every one of these views.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", CommonVideoView.class);
    target.loginPhonenum = Utils.findRequiredViewAsType(source, R.id.login_phonenum, "field 'loginPhonenum'", EditText.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txtAgree, "field 'txtAgree'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    // One lookup serves both the ivAuthorSelected field and its click listener.
    view = Utils.findRequiredView(source, R.id.ivAuthorSelected, "field 'ivAuthorSelected' and method 'onClick'");
    target.ivAuthorSelected = Utils.castView(view, R.id.ivAuthorSelected, "field 'ivAuthorSelected'", ImageView.class);
    ivAuthorSelectedView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // QQ, WeChat, Facebook, Twitter, forgot-password and register all call onViewClicked with the
    // clicked view, which picks the action by id.
    view = Utils.findRequiredView(source, R.id.third_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_facebook, "method 'onViewClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_twitter, "method 'onViewClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgetPwd, "method 'onViewClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txteRegister, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guest entry button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.noAccountComming, "method 'noAccountComming'");
    noAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noAccountComming();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.loginPhonenum = null;
    target.txtAgree = null;
    target.password = null;
    target.rlLayout = null;
    target.ivAuthorSelected = null;

    // Listeners are removed so the views no longer call into the activity, and the references are
    // dropped.
    ivAuthorSelectedView.setOnClickListener(null);
    ivAuthorSelectedView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    noAccountView.setOnClickListener(null);
    noAccountView = null;
  }
}
