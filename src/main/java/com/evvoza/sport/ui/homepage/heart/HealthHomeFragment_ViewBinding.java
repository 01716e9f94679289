/*
 * Wires a HealthHomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type, stores it in the fragment's field, and
 * attaches debounced click listeners that call back into the fragment. Four clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. The constructor
 * needs the layout to exist already, and unbind may run only once.
 */
package com.evvoza.sport.ui.homepage.heart;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.widget.view.MyTextView;

/**
 * Binds the HealthHomeFragment views and its click handlers from the inflated layout, and unbinds
 * them again.
 */
public class HealthHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private HealthHomeFragment target;

  /**
   * Kept only so that unbind can remove the listener on frame_Qiandao. The other three view fields
   * serve the same purpose for their views.
   */
  private View qianDaoView;

  private View healthTopView;

  private View lookDetailView;

  private View celiangView;

  public HealthHomeFragment_ViewBinding(final HealthHomeFragment target, View source) {
    this.target = target;

    View view;
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the raw view is also needed to attach the click listener. The description string is used in
    // the error that is reported when the id is absent.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    celiangView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // its frame, so a rapid double tap reaches onViewClickeds once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickeds(p0);
      }
    });
    target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
    target.ivQiandao = Utils.findRequiredViewAsType(source, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.frame_Qiandao, "field 'qianDaoRelative' and method 'qianDao'");
    target.qianDaoRelative = Utils.castView(view, R.id.frame_Qiandao, "field 'qianDaoRelative'", RelativeLayout.class);
    qianDaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qianDao();
      }
    });
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    // rlHealthTop1 and tv_look_detail have no field in the fragment; only their clicks are bound.
    // Both call the same onViewClicked, which receives the clicked view so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
    healthTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_detail, "method 'onViewClicked'");
    lookDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthHomeFragment target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on.
    target.txtHeart = null;
    target.txtMaxHeart = null;
    target.txtMinHeart = null;
    target.txtCeliang = null;
    target.ivHeartView = null;
    target.ivQiandao = null;
    target.labelBpm = null;
    target.qianDaoRelative = null;
    target.stepProgressBar = null;
    target.stempConstraintLayout = null;

    // Each anonymous listener holds the fragment through target, so the listeners are detached
    // before the references are dropped.
    celiangView.setOnClickListener(null);
    celiangView = null;
    qianDaoView.setOnClickListener(null);
    qianDaoView = null;
    healthTopView.setOnClickListener(null);
    healthTopView = null;
    lookDetailView.setOnClickListener(null);
    lookDetailView = null;
  }
}
