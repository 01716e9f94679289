/*
 * Connects CreateChanngeDetailActivity's fields to views found by id in the given source view.
 * Each lookup throws with the quoted field text if the view is missing or of another type. The
 * tomorrow, join and rules views forward clicks to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners and may run only once.
 */
package com.evvoza.sport.ui.channger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class CreateChanngeDetailActivity_ViewBinding implements Unbinder {
  private CreateChanngeDetailActivity target;

  /**
   * These three references are kept only so unbind can detach the click listeners. The rules view
   * has no field in the activity, so this is its only reference.
   */
  private View viewTxtTomorrow;

  private View viewTxtJoin;

  private View viewTxtGuiZe;

  public CreateChanngeDetailActivity_ViewBinding(final CreateChanngeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.txtDetailDescripse = Utils.findRequiredViewAsType(source, R.id.txtDetailDescripse, "field 'txtDetailDescripse'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.txtRen = Utils.findRequiredViewAsType(source, R.id.txtRen, "field 'txtRen'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
    target.frameQiandao = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'frameQiandao'", RelativeLayout.class);
    // The view is found untyped first because the same instance also gets a click listener, and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.txtTomorrow, "field 'txtTomorrow' and method 'onViewClicked'");
    target.txtTomorrow = Utils.castView(view, R.id.txtTomorrow, "field 'txtTomorrow'", TextView.class);
    viewTxtTomorrow = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // handled, so one tap cannot open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtJoin, "field 'txtJoin' and method 'onViewClicked'");
    target.txtJoin = Utils.castView(view, R.id.txtJoin, "field 'txtJoin'", TextView.class);
    viewTxtJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGuiZe, "method 'onViewClicked'");
    viewTxtGuiZe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateChanngeDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBg = null;
    target.txtDetailDescripse = null;
    target.txtJf = null;
    target.txtRen = null;
    target.txtDay = null;
    target.frameQiandao = null;
    target.txtTomorrow = null;
    target.txtJoin = null;

    // Detaching the listeners stops later clicks from reaching the activity through this object.
    viewTxtTomorrow.setOnClickListener(null);
    viewTxtTomorrow = null;
    viewTxtJoin.setOnClickListener(null);
    viewTxtJoin = null;
    viewTxtGuiZe.setOnClickListener(null);
    viewTxtGuiZe = null;
  }
}
