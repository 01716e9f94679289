/*
 * Finds each of OdmTransferUiActivity's views in source by id and assigns it to the matching
 * field; the lookup fails with a message naming the field when a view is missing or has the wrong
 * type. The txtUpdateAgain view also gets a click listener that calls reUpgrade, and it is kept so
 * unbind can detach that listener. unbind nulls every field it set, and a second call throws.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class OdmTransferUiActivity_ViewBinding implements Unbinder {
  private OdmTransferUiActivity target;

  private View viewTxtUpdateAgain;

  public OdmTransferUiActivity_ViewBinding(OdmTransferUiActivity target, View source) {
    this.target = target;

    View view;
    target.ivRotation = Utils.findRequiredViewAsType(source, R.id.ivRotation, "field 'ivRotation'", ImageView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rlNetError, "field 'rlNetError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txtUpdateAgain, "field 'txtUpdateAgain' and method 'reUpgrade'");
    target.txtUpdateAgain = Utils.castView(view, R.id.txtUpdateAgain, "field 'txtUpdateAgain'", TextView.class);
    viewTxtUpdateAgain = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // burst of taps does not call reUpgrade repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reUpgrade();
      }
    });
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rlUpgrade, "field 'rlUpgrade'", LinearLayout.class);
    target.llNotUpgrade = Utils.findRequiredViewAsType(source, R.id.llNotUpgrade, "field 'llNotUpgrade'", LinearLayout.class);
    // The toolbar id is bound to the field named topTitleLableView.
    target.topTitleLableView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topTitleLableView'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    OdmTransferUiActivity target = this.target;
    // target also marks whether the bindings are live: clearing it first makes a repeated unbind
    // throw instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotation = null;
    target.txtStatus = null;
    target.ivPic = null;
    target.rlNetError = null;
    target.txtUpdateAgain = null;
    target.rlUpgrade = null;
    target.llNotUpgrade = null;
    target.topTitleLableView = null;

    // Detaching the listener means the view no longer holds the anonymous listener, which refers
    // to target.
    viewTxtUpdateAgain.setOnClickListener(null);
    viewTxtUpdateAgain = null;
  }
}
