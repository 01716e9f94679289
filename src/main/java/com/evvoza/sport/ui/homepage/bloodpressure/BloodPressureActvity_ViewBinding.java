/*
 * Connects BloodPressureActvity to its layout: the constructor looks up eight views by id, assigns
 * them to the activity's fields, and attaches two click listeners that call the activity's
 * handlers. unbind undoes all of it and may run only once, after which the activity's view fields
 * are null.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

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

public class BloodPressureActvity_ViewBinding implements Unbinder {
  private BloodPressureActvity target;

  /**
   * Kept so unbind can detach the listeners it set on these two views.
   */
  private View txtCeliangView;
  private View healthTopView;

  public BloodPressureActvity_ViewBinding(final BloodPressureActvity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // is used in that error message.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    txtCeliangView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap cannot start and then
    // stop a test right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickeds(p0);
      }
    });
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelmmHg, "field 'labelBpm'", MyTextView.class);
    target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    // This view is not stored in any activity field; it is only looked up to attach the history
    // click handler.
    view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
    healthTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BloodPressureActvity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of nulling fields again.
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

    // Listeners are removed so the views no longer hold the anonymous listeners, which keep a
    // reference to the activity.
    txtCeliangView.setOnClickListener(null);
    txtCeliangView = null;
    healthTopView.setOnClickListener(null);
    healthTopView = null;
  }
}
