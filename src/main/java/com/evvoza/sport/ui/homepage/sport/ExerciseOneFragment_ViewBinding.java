/*
 * Binds ExerciseOneFragment's view fields and click handlers to its inflated layout and undoes
 * that on unbind. The constructor finds each view by id under the fragment's root view, assigns it
 * to the fragment, and hooks ivMap, rlMapTips and rlHuodong to the fragment's handlers through
 * debouncing listeners. unbind is allowed once; it nulls those fields and detaches the three
 * listeners.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class ExerciseOneFragment_ViewBinding implements Unbinder {
  private ExerciseOneFragment target;

  private View ivMapView;

  private View rlMapTipsView;

  /**
   * rlHuodong has no fragment field, so this is the only reference unbind can use to remove its
   * listener.
   */
  private View rlHuodongView;

  /**
   * A missing or mistyped id throws here, inside the bind call in onCreateView, before
   * populateViews runs.
   */
  public ExerciseOneFragment_ViewBinding(final ExerciseOneFragment target, View source) {
    this.target = target;

    View view;
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", MyTextView.class);
    target.txtTotalCalo = Utils.findRequiredViewAsType(source, R.id.txtTotalCalo, "field 'txtTotalCalo'", MyTextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", MyTextView.class);
    target.sSpeed = Utils.findRequiredViewAsType(source, R.id.sSpeed, "field 'sSpeed'", MyTextView.class);
    target.txtPeisu = Utils.findRequiredViewAsType(source, R.id.txtPeisu, "field 'txtPeisu'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'onViewClickeds'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickeds();
      }
    });
    target.ivDev = Utils.findRequiredViewAsType(source, R.id.ivDev, "field 'ivDev'", ImageView.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txtDeviceName, "field 'txtDeviceName'", TextView.class);
    target.txtDistanceUnit = Utils.findRequiredViewAsType(source, R.id.txtDistanceUnit, "field 'txtDistanceUnit'", TextView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    // The description names both the field and the method so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.rlMapTips, "field 'rlMapTips' and method 'onViewClicked2'");
    target.rlMapTips = Utils.castView(view, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    rlMapTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHuodong, "method 'onViewClicked'");
    rlHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseOneFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtTotalCalo = null;
    target.txtDistance = null;
    target.sSpeed = null;
    target.txtPeisu = null;
    target.ivMap = null;
    target.ivDev = null;
    target.txtDeviceName = null;
    target.txtDistanceUnit = null;
    target.rlMap = null;
    target.rlMapTips = null;

    // Detaching the listeners drops their hold on the fragment, which each one captured as target.
    ivMapView.setOnClickListener(null);
    ivMapView = null;
    rlMapTipsView.setOnClickListener(null);
    rlMapTipsView = null;
    rlHuodongView.setOnClickListener(null);
    rlHuodongView = null;
  }
}
