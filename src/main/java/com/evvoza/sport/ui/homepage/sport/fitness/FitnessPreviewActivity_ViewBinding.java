/*
 * Connects the fitness preview screen's views to its activity. The constructor finds each view by
 * id in the given root view, stores it in the matching field of the target activity, and attaches
 * debounced click handlers to the start-exercise button and the back icon. unbind() reverses this:
 * it clears the fields, detaches the listeners and drops its own view references. It may be called
 * only once per instance.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;

public class FitnessPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(), so a second unbind() finds null and throws.
   */
  private FitnessPreviewActivity target;

  /**
   * The start-exercise and back views are kept here so that unbind() can remove their click
   * listeners after the target's fields have been nulled.
   */
  private View startExerciseView;

  private View backView;

  public FitnessPreviewActivity_ViewBinding(final FitnessPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing from the layout, and the
    // description string names the field in that error.
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txtActionContent = Utils.findRequiredViewAsType(source, R.id.txtActionContent, "field 'txtActionContent'", TextView.class);
    target.txtBreatheContent = Utils.findRequiredViewAsType(source, R.id.txtBreatheContent, "field 'txtBreatheContent'", TextView.class);
    target.txtMovefeelContent = Utils.findRequiredViewAsType(source, R.id.txtMovefeelContent, "field 'txtMovefeelContent'", TextView.class);
    target.txtCommonErrorContent = Utils.findRequiredViewAsType(source, R.id.txtCommonErrorContent, "field 'txtCommonErrorContent'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.txtBreathe = Utils.findRequiredViewAsType(source, R.id.txtBreathe, "field 'txtBreathe'", TextView.class);
    // One lookup serves both the btnStartExercise field and its click handler, so the view is
    // fetched once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btnStartExercise, "field 'btnStartExercise' and method 'onViewClicked2'");
    target.btnStartExercise = Utils.castView(view, R.id.btnStartExercise, "field 'btnStartExercise'", Button.class);
    startExerciseView = view;
    // Debounced listener, so quick repeat taps do not call onViewClicked2 several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked2();
      }
    });
    target.downloadProgressButton = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downloadProgressButton'", DownloadProgressButton.class);
    // The back icon has no field on the activity, so only a local reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FitnessPreviewActivity target = this.target;
    // target is nulled before any other cleanup, so a repeated call fails at once instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;
    target.tvTitle = null;
    target.txtActionContent = null;
    target.txtBreatheContent = null;
    target.txtMovefeelContent = null;
    target.txtCommonErrorContent = null;
    target.ivBg = null;
    target.txtBreathe = null;
    target.btnStartExercise = null;
    target.downloadProgressButton = null;

    // Removing the listeners stops later clicks from calling into an activity whose view fields
    // are now null.
    startExerciseView.setOnClickListener(null);
    startExerciseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
