/*
 * Connects a TiwenFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the matching field of the fragment, and attaches debounced click handlers to
 * the views with ids txtCeliang and rlHealthTop1. The constructor has to run before the fragment
 * reads any of these fields. unbind reverses the constructor. It first clears the stored target,
 * so a second call throws. It then nulls every field it filled and removes both click listeners.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class TiwenFragment_ViewBinding implements Unbinder {
  private TiwenFragment target;

  /**
   * Kept only so unbind can remove the listener from this view later.
   */
  private View txtCeliangView;

  /**
   * No fragment field is filled for rlHealthTop1, because only its click is bound, so this field
   * is the one place the view is kept for unbind.
   */
  private View healthTopView;

  public TiwenFragment_ViewBinding(final TiwenFragment target, View source) {
    this.target = target;

    View view;
    // This one view is both a bound field and a click source. The description string names both,
    // so a missing id fails with a message that mentions the field and the handler.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    txtCeliangView = view;
    // The debouncing listener ignores clicks that come before the previous click has been handled,
    // so a quick double tap calls onViewClickeds only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClickeds(clickedView);
      }
    });
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.txtRealHeart = Utils.findRequiredViewAsType(source, R.id.txtRealHeart, "field 'txtRealHeart'", MyTextView.class);
    // The field labelBpm is filled from the id labelmmHg, so if the layout id is renamed, this
    // line must change with it.
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelmmHg, "field 'labelBpm'", MyTextView.class);
    target.labelRealmmHg = Utils.findRequiredViewAsType(source, R.id.labelRealmmHg, "field 'labelRealmmHg'", MyTextView.class);
    target.txtMaxUnit = Utils.findRequiredViewAsType(source, R.id.txtMaxUnit, "field 'txtMaxUnit'", TextView.class);
    target.txtMinUnit = Utils.findRequiredViewAsType(source, R.id.txtMinUnit, "field 'txtMinUnit'", TextView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.ivRing = Utils.findRequiredViewAsType(source, R.id.ivRing, "field 'ivRing'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
    healthTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TiwenFragment target = this.target;
    // Clearing target before the field resets makes a repeated unbind fail here, instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCeliang = null;
    target.txtHeart = null;
    target.txtRealHeart = null;
    target.labelBpm = null;
    target.labelRealmmHg = null;
    target.txtMaxUnit = null;
    target.txtMinUnit = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.ivRing = null;
    target.ivBg = null;
    target.stempConstraintLayout = null;

    // Removing the listener drops the anonymous class, which holds the final target from the
    // constructor, so the view no longer refers to the fragment.
    txtCeliangView.setOnClickListener(null);
    txtCeliangView = null;

    healthTopView.setOnClickListener(null);
    healthTopView = null;
  }
}
