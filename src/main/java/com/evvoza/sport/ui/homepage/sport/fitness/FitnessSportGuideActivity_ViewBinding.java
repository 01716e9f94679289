/*
 * Connects the view fields of a FitnessSportGuideActivity to views in an inflated layout and later
 * releases them. The constructor looks up each view by id in the given source view and assigns it
 * to the matching field on the target. unbind clears those same fields, and it may be called only
 * once after construction.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class FitnessSportGuideActivity_ViewBinding implements Unbinder {
  private FitnessSportGuideActivity target;

  /**
   * Utils.findRequiredViewAsType fails when an id is absent or holds a view of another type,
   * naming the field in its message. The layout must therefore contain all twelve views before
   * this constructor runs.
   */
  public FitnessSportGuideActivity_ViewBinding(FitnessSportGuideActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.txtAction = Utils.findRequiredViewAsType(source, R.id.txtAction, "field 'txtAction'", TextView.class);
    target.txtActionContent = Utils.findRequiredViewAsType(source, R.id.txtActionContent, "field 'txtActionContent'", TextView.class);
    target.txtBreathe = Utils.findRequiredViewAsType(source, R.id.txtBreathe, "field 'txtBreathe'", TextView.class);
    target.txtBreatheContent = Utils.findRequiredViewAsType(source, R.id.txtBreatheContent, "field 'txtBreatheContent'", TextView.class);
    target.txtActionFeeling = Utils.findRequiredViewAsType(source, R.id.txtActionFeeling, "field 'txtActionFeeling'", TextView.class);
    target.txtMovefeelContent = Utils.findRequiredViewAsType(source, R.id.txtMovefeelContent, "field 'txtMovefeelContent'", TextView.class);
    target.txtCommonError = Utils.findRequiredViewAsType(source, R.id.txtCommonError, "field 'txtCommonError'", TextView.class);
    target.txtCommonErrorContent = Utils.findRequiredViewAsType(source, R.id.txtCommonErrorContent, "field 'txtCommonErrorContent'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.ivExit, "field 'ivExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    FitnessSportGuideActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating the work.
    // Nulling every field lets the views be released together with their layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txtContent = null;
    target.txtAction = null;
    target.txtActionContent = null;
    target.txtBreathe = null;
    target.txtBreatheContent = null;
    target.txtActionFeeling = null;
    target.txtMovefeelContent = null;
    target.txtCommonError = null;
    target.txtCommonErrorContent = null;
    target.ivBg = null;
    target.ivExit = null;
  }
}
