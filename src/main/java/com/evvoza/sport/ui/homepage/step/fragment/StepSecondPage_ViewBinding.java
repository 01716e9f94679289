/*
 * Wires a StepSecondPage to its inflated layout. The constructor fills eight view fields and
 * attaches debounced click listeners that forward to five no-argument methods on the page, keeping
 * each clicked view so unbind can detach it. unbind must follow the constructor exactly once: it
 * clears the page's fields, removes the listeners and drops its own references, and a second call
 * throws.
 */
package com.evvoza.sport.ui.homepage.step.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.DetailWeekDataChart;
import com.evvoza.sport.ui.widget.view.MyTextView;

/**
 * Binds the StepSecondPage views and its five click handlers (the numeric @OnClick ids are pinned
 * in public.xml as clickMore, syncData, toShare, trake and tiaozhan), and unbinds them again.
 */
public class StepSecondPage_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so it also marks that the bindings are already cleared.
   */
  private StepSecondPage target;

  /**
   * This and the four view fields below exist so unbind can remove the click listeners; unbind
   * nulls them as well.
   */
  private View moreView;

  private View syncView;

  private View shareView;

  private View trakeView;

  private View tiaozhanView;

  /**
   * Each lookup is required, so a missing id or a view of another type makes the constructor throw
   * before any listener is set.
   */
  public StepSecondPage_ViewBinding(final StepSecondPage target, View source) {
    this.target = target;

    target.lastDistance = Utils.findRequiredViewAsType(source, R.id.lastDistance, "field 'lastDistance'", MyTextView.class);
    target.rlExcise = Utils.findRequiredViewAsType(source, R.id.rlExcise, "field 'rlExcise'", RelativeLayout.class);
    // The field sport_kiloUnit is filled from the id tgl; the field name and the id name differ.
    target.sport_kiloUnit = Utils.findRequiredViewAsType(source, R.id.tgl, "field 'sport_kiloUnit'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", MyTextView.class);
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", MyTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", MyTextView.class);
    target.detailWeekDataChart = Utils.findRequiredViewAsType(source, R.id.detailWeekDataChart, "field 'detailWeekDataChart'", DetailWeekDataChart.class);
    // One local view variable is reused for all five clickable views, and each is saved to its own
    // field before the next lookup overwrites it.
    View view = Utils.findRequiredView(source, R.id.clickMore, "method 'clickMore'");
    moreView = view;
    // DebouncingOnClickListener calls doClick only after filtering rapid repeat taps, and the
    // handler ignores the clicked view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.syncData, "method 'syncData'");
    syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncData();
      }
    });
    view = Utils.findRequiredView(source, R.id.toShare, "method 'toShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.trake, "method 'trake'");
    trakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trake();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaozhan, "method 'tiaozhan'");
    tiaozhanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiaozhan();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the page's fields can still be cleared after this.target is nulled.
    StepSecondPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastDistance = null;
    target.rlExcise = null;
    target.sport_kiloUnit = null;
    target.txtStep = null;
    target.txtCalo = null;
    target.txtTime = null;
    target.txtDuration = null;
    target.detailWeekDataChart = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that reference the page.
    moreView.setOnClickListener(null);
    moreView = null;
    syncView.setOnClickListener(null);
    syncView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    trakeView.setOnClickListener(null);
    trakeView = null;
    tiaozhanView.setOnClickListener(null);
    tiaozhanView = null;
  }
}
