/*
 * Connects a SportFragment to the views of a given layout and wires four of those views to the
 * fragment's click methods, then undoes both in unbind(). The constructor looks up each required
 * view by id, casts it to the fragment field's type and assigns it. Each view that gets a listener
 * is also kept in a private field so unbind() can remove that listener. unbind() works once per
 * instance; a second call throws IllegalStateException.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.WrapContentHeightViewPager;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() sets it to null; that null is also how a repeated unbind()
   * is detected.
   */
  private SportFragment target;

  /**
   * Kept only so unbind() can detach the click listener; the same applies to the three view fields
   * below.
   */
  private View btnShotView;

  private View txtExpandView;

  private View llDistanceView;

  private View llDurationView;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclew2, "field 'listview'", RecyclerView.class);
    // The view is looked up once and then cast, because the same instance serves both as the
    // btnShot field and as the listener host; the description names both so a missing id reports
    // each use.
    view = Utils.findRequiredView(source, R.id.btnShot, "field 'btnShot' and method 'shot'");
    target.btnShot = Utils.castView(view, R.id.btnShot, "field 'btnShot'", Button.class);
    btnShotView = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards to shot().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shot();
      }
    });
    target.rlNoDataTip = Utils.findRequiredViewAsType(source, R.id.rlNoDataTip, "field 'rlNoDataTip'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.vDuration = Utils.findRequiredView(source, R.id.vDuration, "field 'vDuration'");
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", TextView.class);
    target.txtLabelDistance = Utils.findRequiredViewAsType(source, R.id.txtLabelDistance, "field 'txtLabelDistance'", TextView.class);
    target.txtLabelDuration = Utils.findRequiredViewAsType(source, R.id.txtLabelDuration, "field 'txtLabelDuration'", TextView.class);
    target.vDistance = Utils.findRequiredView(source, R.id.vDistance, "field 'vDistance'");
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtExpand, "field 'txtExpand' and method 'onViewClicked'");
    target.txtExpand = Utils.castView(view, R.id.txtExpand, "field 'txtExpand'", ImageView.class);
    txtExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rl_title_root = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rl_title_root'", RelativeLayout.class);
    // The field name differs from the layout id: llStatisc is bound to R.id.ll.
    target.llStatisc = Utils.findRequiredViewAsType(source, R.id.ll, "field 'llStatisc'", LinearLayout.class);
    target.ivStatistic = Utils.findRequiredViewAsType(source, R.id.ivStatistic, "field 'ivStatistic'", ImageView.class);
    // Only a click method is bound here, with no fragment field, so llDistanceView is the sole
    // reference to this view; llDuration below works the same way.
    view = Utils.findRequiredView(source, R.id.llDistance, "method 'llDistance'");
    llDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDuration, "method 'llDuration'");
    llDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llDuration();
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // Nulling this.target before clearing fields means any later unbind() call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references into the layout; the fragment must
    // not use these fields after unbind().
    target.listview = null;
    target.btnShot = null;
    target.rlNoDataTip = null;
    target.viewPager = null;
    target.txtDuration = null;
    target.vDuration = null;
    target.txtCalo = null;
    target.txtLabelDistance = null;
    target.txtLabelDuration = null;
    target.vDistance = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.txtExpand = null;
    target.rl_title_root = null;
    target.llStatisc = null;
    target.ivStatistic = null;

    // Removing listeners stops each view from holding a listener that captures the fragment.
    btnShotView.setOnClickListener(null);
    btnShotView = null;
    txtExpandView.setOnClickListener(null);
    txtExpandView = null;
    llDistanceView.setOnClickListener(null);
    llDistanceView = null;
    llDurationView.setOnClickListener(null);
    llDurationView = null;
  }
}
