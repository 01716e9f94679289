/*
 * Connects OxygenFragment's fields and click handlers to views in an inflated layout, and undoes
 * that in unbind. The constructor looks up each view by id, casts it and assigns the field, then
 * attaches debounced click listeners that forward to onViewClickeds and onViewClicked. It keeps
 * the two clickable views so unbind can detach their listeners.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class OxygenFragment_ViewBinding implements Unbinder {
  private OxygenFragment target;

  private View txtCeliangView;

  private View rlHealthTop1View;

  public OxygenFragment_ViewBinding(final OxygenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
    // instead of as a later null.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    txtCeliangView = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot both start and stop a
    // test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickeds(clicked);
      }
    });
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
    target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
    rlHealthTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OxygenFragment target = this.target;
    // Unbinding twice throws, so OxygenFragment.onDestroyView must be the only caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCeliang = null;
    target.stepProgressBar = null;
    target.txtHeart = null;
    target.labelBpm = null;
    target.ivHeartView = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.stempConstraintLayout = null;

    // Listeners are removed and view references dropped so the views no longer hold the fragment.
    txtCeliangView.setOnClickListener(null);
    txtCeliangView = null;
    rlHealthTop1View.setOnClickListener(null);
    rlHealthTop1View = null;
  }
}
