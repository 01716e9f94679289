/*
 * Binds AddFirendSearchActivity to its layout: the constructor finds toolbar and searchView by id
 * and writes them into the activity, then attaches debounced click listeners routing five invite
 * rows to onViewClicked. Row views are kept in fields so unbind can detach their listeners and
 * drop every reference; unbind works once.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class AddFirendSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so a second unbind throws IllegalStateException.
   */
  private AddFirendSearchActivity target;

  /**
   * Each row view is held only so unbind can remove its listener.
   */
  private View tongxunluView;

  private View qqView;

  private View wechatView;

  private View facebookView;

  private View twitterView;

  public AddFirendSearchActivity_ViewBinding(final AddFirendSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type; the quoted string
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.rlTongxunlu, "method 'onViewClicked'");
    tongxunluView = view;
    // DebouncingOnClickListener drops a click that follows another before its reset is posted to
    // the main thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQQ, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFacebook, "method 'onViewClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTwitter, "method 'onViewClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddFirendSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the null check above fails on any later call.
    this.target = null;

    target.toolbar = null;
    target.searchView = null;

    // Detaching listeners stops clicks from reaching an activity whose fields are already null.
    tongxunluView.setOnClickListener(null);
    tongxunluView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
  }
}
