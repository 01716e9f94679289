/*
 * Binds the four goal views and the title view of SportPlanListActivity, and routes taps on the
 * four goal views to their addPlan methods. The constructor finds and casts each view under the
 * root, stores the four clickable ones, and attaches debounced listeners that call the activity.
 * unbind, allowed once, nulls the five activity fields and removes the listeners.
 */
package com.evvoza.sport.ui.homepage.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class SportPlanListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means unbind has already run.
   */
  private SportPlanListActivity target;

  /**
   * Copies of the clickable views, so listeners can be removed after the activity's fields are
   * nulled.
   */
  private View dayGoal3kView;

  private View dayGoal6kView;

  private View dayGoal1wView;

  private View dayGoal2wView;

  /**
   * If any id is missing or its view is not a TextView (or TopTitleLableView for the title),
   * construction throws IllegalStateException.
   */
  public SportPlanListActivity_ViewBinding(final SportPlanListActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error message; the found view is cast, stored on
    // the activity and kept here for later cleanup.
    view = Utils.findRequiredView(source, R.id.dayGoal3k, "field 'dayGoal3k' and method 'addPlan3k'");
    target.dayGoal3k = Utils.castView(view, R.id.dayGoal3k, "field 'dayGoal3k'", TextView.class);
    dayGoal3kView = view;
    // The anonymous listener captures target, tying the view to the activity until unbind;
    // debouncing collapses rapid repeat taps, so one quick double tap sets the result once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlan3k();
      }
    });
    view = Utils.findRequiredView(source, R.id.dayGoal6k, "field 'dayGoal6k' and method 'addPlan6k'");
    target.dayGoal6k = Utils.castView(view, R.id.dayGoal6k, "field 'dayGoal6k'", TextView.class);
    dayGoal6kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlan6k();
      }
    });
    view = Utils.findRequiredView(source, R.id.dayGoal1w, "field 'dayGoal1w' and method 'addPlan1w'");
    target.dayGoal1w = Utils.castView(view, R.id.dayGoal1w, "field 'dayGoal1w'", TextView.class);
    dayGoal1wView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlan1w();
      }
    });
    view = Utils.findRequiredView(source, R.id.dayGoal2w, "field 'dayGoal2w' and method 'addPlan2w'");
    target.dayGoal2w = Utils.castView(view, R.id.dayGoal2w, "field 'dayGoal2w'", TextView.class);
    dayGoal2wView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlan2w();
      }
    });
    // The title view has no click handler, so it needs no stored copy or listener.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    // Nulling the field first makes a second unbind call throw instead of clearing twice.
    SportPlanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayGoal3k = null;
    target.dayGoal6k = null;
    target.dayGoal1w = null;
    target.dayGoal2w = null;
    target.topTitle = null;

    // Dropping each listener releases the captured activity reference held by the view.
    dayGoal3kView.setOnClickListener(null);
    dayGoal3kView = null;
    dayGoal6kView.setOnClickListener(null);
    dayGoal6kView = null;
    dayGoal1wView.setOnClickListener(null);
    dayGoal1wView = null;
    dayGoal2wView.setOnClickListener(null);
    dayGoal2wView = null;
  }
}
