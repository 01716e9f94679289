/*
 * Connects the fitness share screen's views to FitnessShareActivity. The constructor finds the
 * four MyTextView values, the status TextView and the llShare layout by id and assigns them to the
 * activity's fields. It also gives the share and finish views debounced listeners that both call
 * the single onViewClicked(View) handler. unbind() clears the fields and listeners and may be
 * called only once.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class FitnessShareActivity_ViewBinding implements Unbinder {
  private FitnessShareActivity target;

  /**
   * The share and finish views have no fields on the activity, so they are kept here for removing
   * their listeners in unbind().
   */
  private View shareView;

  private View finishView;

  public FitnessShareActivity_ViewBinding(final FitnessShareActivity target, View source) {
    this.target = target;

    View view;
    target.txtMin = Utils.findRequiredViewAsType(source, R.id.txtMin, "field 'txtMin'", MyTextView.class);
    target.txtSecond = Utils.findRequiredViewAsType(source, R.id.txtSecond, "field 'txtSecond'", MyTextView.class);
    target.txtRepeat = Utils.findRequiredViewAsType(source, R.id.txtRepeat, "field 'txtRepeat'", MyTextView.class);
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", MyTextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // Both handlers pass on the clicked view, because onViewClicked tells share and finish apart
    // by its id.
    view = Utils.findRequiredView(source, R.id.txtShare, "method 'onViewClicked'");
    shareView = view;
    // The debouncing stops a quick double tap from capturing and sharing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FitnessShareActivity target = this.target;
    // target is cleared first, so any later unbind() call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMin = null;
    target.txtSecond = null;
    target.txtRepeat = null;
    target.txtCalo = null;
    target.txtStatus = null;
    target.llShare = null;

    // Removing the listeners keeps taps from reaching the activity after its view fields have been
    // nulled.
    shareView.setOnClickListener(null);
    shareView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
