/*
 * Connects OdmDfuUpgradeActivity's view fields to views in the inflated layout and routes clicks
 * on txtUpdateAgain to reUpgrade. The constructor does the lookups and listener setup, and unbind
 * undoes both. Each lookup uses the "required" helpers, which throw if the id is missing or the
 * view has the wrong type.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class OdmDfuUpgradeActivity_ViewBinding implements Unbinder {
  private OdmDfuUpgradeActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View viewTxtUpdateAgain;

  public OdmDfuUpgradeActivity_ViewBinding(OdmDfuUpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.ivRotation = Utils.findRequiredViewAsType(source, R.id.ivRotation, "field 'ivRotation'", ImageView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rlUpgrade, "field 'rlUpgrade'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtUpdateAgain, "field 'txtUpdateAgain' and method 'reUpgrade'");
    target.txtUpdateAgain = Utils.castView(view, R.id.txtUpdateAgain, "field 'txtUpdateAgain'", TextView.class);
    viewTxtUpdateAgain = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reUpgrade();
      }
    });
    target.llNotUpgrade = Utils.findRequiredViewAsType(source, R.id.llNotUpgrade, "field 'llNotUpgrade'", LinearLayout.class);
    target.topTitleLableView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topTitleLableView'", AppToolBar.class);
    target.ivUpgrade_dot = Utils.findRequiredViewAsType(source, R.id.ivUpgradeDot, "field 'ivUpgrade_dot'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", UpgradeProgressBar.class);
  }

  @Override
  public void unbind() {
    OdmDfuUpgradeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotation = null;
    target.txtProgress = null;
    target.rlUpgrade = null;
    target.txtUpdateAgain = null;
    target.llNotUpgrade = null;
    target.topTitleLableView = null;
    target.ivUpgrade_dot = null;
    target.progressBar = null;

    // Detaching the listener stops a later click from reaching the released activity.
    viewTxtUpdateAgain.setOnClickListener(null);
    viewTxtUpdateAgain = null;
  }
}
