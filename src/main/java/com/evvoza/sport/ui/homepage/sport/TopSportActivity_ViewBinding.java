/*
 * Connects a TopSportActivity to the views of its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and attaches click listeners that call the
 * activity's shot, onViewClicked, llDistance and llDuration methods. The four clicked views are
 * also kept here so that unbind can detach their listeners later. unbind may run only once: it
 * clears the activity's view fields and these listeners.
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

public class TopSportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private TopSportActivity target;

  /**
   * Clicked views are held here because two of them, llDistance and llDuration, have no field on
   * the activity, and unbind needs all four to remove their listeners.
   */
  private View btnShotView;

  private View txtExpandView;

  private View llDistanceView;

  private View llDurationView;

  public TopSportActivity_ViewBinding(final TopSportActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the field if the id is absent
    // from source, so a layout missing any of these views fails here rather than later with a null
    // field. The list is looked up under the id recyclew2.
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclew2, "field 'listview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnShot, "field 'btnShot' and method 'shot'");
    target.btnShot = Utils.castView(view, R.id.btnShot, "field 'btnShot'", Button.class);
    btnShotView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run shot
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rl_title_root = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rl_title_root'", RelativeLayout.class);
    // The field llStatisc is filled from the view with id ll.
    target.llStatisc = Utils.findRequiredViewAsType(source, R.id.ll, "field 'llStatisc'", LinearLayout.class);
    target.ivStatistic = Utils.findRequiredViewAsType(source, R.id.ivStatistic, "field 'ivStatistic'", ImageView.class);
    // This view and llDuration are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.llDistance, "method 'llDistance'");
    llDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDuration, "method 'llDuration'");
    llDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llDuration();
      }
    });
  }

  @Override
  public void unbind() {
    TopSportActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it after unbind.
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
