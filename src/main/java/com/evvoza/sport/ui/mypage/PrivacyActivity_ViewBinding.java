/*
 * Binds PrivacyActivity's views with ButterKnife: the constructor looks up each required view by
 * id, assigns it to the activity's field and wires click listeners, and unbind() undoes all of it.
 * The save text calls the activity's no-argument onViewClicked(), while the five rlSelect rows all
 * call onViewClicked(View), so the activity tells the rows apart by the view it receives. Every
 * clickable view is also kept in a field of this class, because unbind() needs it to remove the
 * listener after the activity's own fields are cleared.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.LoadErrorView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View txtSaveView;
  private View rlSelectSleepView;
  private View rlSelectCaloView;
  private View rlSelectStepView;
  private View rlSelectHrView;
  private View rlSelectDistanceView;

  /**
   * Every view is looked up under source; a missing id or a view of the wrong type makes
   * ButterKnife throw here instead of leaving a null field. target is final because the anonymous
   * listeners capture it.
   */
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.switchGps = Utils.findRequiredViewAsType(source, R.id.switchGps, "field 'switchGps'", SwitchCompat.class);
    target.switchNightNotice = Utils.findRequiredViewAsType(source, R.id.switchNightNotice, "field 'switchNightNotice'", SwitchCompat.class);
    target.rlNotNet = Utils.findRequiredViewAsType(source, R.id.rlNotNet, "field 'rlNotNet'", RelativeLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.switchContact = Utils.findRequiredViewAsType(source, R.id.switchContact, "field 'switchContact'", SwitchCompat.class);
    target.switchInvite = Utils.findRequiredViewAsType(source, R.id.switchInvite, "field 'switchInvite'", SwitchCompat.class);
    target.switchAttention = Utils.findRequiredViewAsType(source, R.id.switchAttention, "field 'switchAttention'", SwitchCompat.class);
    target.ivSelectStep = Utils.findRequiredViewAsType(source, R.id.ivSelectStep, "field 'ivSelectStep'", ImageView.class);
    target.ivSelectDistance = Utils.findRequiredViewAsType(source, R.id.ivSelectDistance, "field 'ivSelectDistance'", ImageView.class);
    target.ivSelectCalo = Utils.findRequiredViewAsType(source, R.id.ivSelectCalo, "field 'ivSelectCalo'", ImageView.class);
    target.ivSelectHr = Utils.findRequiredViewAsType(source, R.id.ivSelectHr, "field 'ivSelectHr'", ImageView.class);
    target.ivSelectSleep = Utils.findRequiredViewAsType(source, R.id.ivSelectSleep, "field 'ivSelectSleep'", ImageView.class);
    // The save text has no field in the activity, only a listener, so it is found with
    // findRequiredView rather than assigned to a target field.
    view = Utils.findRequiredView(source, R.id.txtSave, "method 'onViewClicked'");
    txtSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectSleep, "method 'onViewClicked'");
    rlSelectSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row itself, passed on so the shared handler can tell which of the five
        // rows was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectCalo, "method 'onViewClicked'");
    rlSelectCaloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectStep, "method 'onViewClicked'");
    rlSelectStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectHr, "method 'onViewClicked'");
    rlSelectHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectDistance, "method 'onViewClicked'");
    rlSelectDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind() finds target null and throws, so the clears below run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from reaching views of a layout that is no longer
    // bound.
    target.toolbar = null;
    target.switchGps = null;
    target.switchNightNotice = null;
    target.rlNotNet = null;
    target.loadErrorView = null;
    target.switchContact = null;
    target.switchInvite = null;
    target.switchAttention = null;
    target.ivSelectStep = null;
    target.ivSelectDistance = null;
    target.ivSelectCalo = null;
    target.ivSelectHr = null;
    target.ivSelectSleep = null;

    // Removing each listener drops that anonymous listener's hold on the activity, which it
    // captured as target.
    txtSaveView.setOnClickListener(null);
    txtSaveView = null;
    rlSelectSleepView.setOnClickListener(null);
    rlSelectSleepView = null;
    rlSelectCaloView.setOnClickListener(null);
    rlSelectCaloView = null;
    rlSelectStepView.setOnClickListener(null);
    rlSelectStepView = null;
    rlSelectHrView.setOnClickListener(null);
    rlSelectHrView = null;
    rlSelectDistanceView.setOnClickListener(null);
    rlSelectDistanceView = null;
  }
}
