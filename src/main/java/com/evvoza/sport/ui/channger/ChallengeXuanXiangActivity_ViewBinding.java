/*
 * Generated ButterKnife binder that fills the activity's nine view fields from the inflated
 * layout. It routes clicks on the quit label, the rules row and the invite row to
 * onViewClicked(View), which tells them apart by id. The constructor runs once per bind, and
 * unbind reverses it and may run only once.
 */
package com.evvoza.sport.ui.channger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class ChallengeXuanXiangActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ChallengeXuanXiangActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View txtQuitView;
  private View guizeView;
  private View yaoqingView;

  public ChallengeXuanXiangActivity_ViewBinding(ChallengeXuanXiangActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so the layout must contain every bound id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txtEndTime, "field 'txtEndTime'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtQuit, "field 'txtQuit' and method 'onViewClicked'");
    target.txtQuit = Utils.castView(view, R.id.txtQuit, "field 'txtQuit'", TextView.class);
    txtQuitView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens one screen or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.frameQiandao = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'frameQiandao'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llGuize, "method 'onViewClicked'");
    guizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llYaoqing, "method 'onViewClicked'");
    yaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChallengeXuanXiangActivity target = this.target;
    // A second unbind fails here instead of clearing a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivbg = null;
    target.txtDetail = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtJf = null;
    target.txtQuit = null;
    target.recycleView = null;
    target.frameQiandao = null;

    txtQuitView.setOnClickListener(null);
    txtQuitView = null;
    guizeView.setOnClickListener(null);
    guizeView = null;
    yaoqingView.setOnClickListener(null);
    yaoqingView = null;
  }
}
