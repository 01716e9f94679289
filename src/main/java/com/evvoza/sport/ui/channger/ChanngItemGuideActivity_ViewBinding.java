/*
 * Generated ButterKnife binder for ChanngItemGuideActivity that injects no fields and only wires
 * two clicks: txtChannge calls onViewClicked() and ivGuanbi calls onViewClicked1(), and neither is
 * passed the clicked view.
 */
package com.evvoza.sport.ui.channger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ChanngItemGuideActivity_ViewBinding implements Unbinder {
  private ChanngItemGuideActivity target;

  private View txtChanngeView;
  private View guanbiView;

  public ChanngItemGuideActivity_ViewBinding(ChanngItemGuideActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent from the inflated layout.
    view = Utils.findRequiredView(source, R.id.txtChannge, "method 'onViewClicked'");
    txtChanngeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGuanbi, "method 'onViewClicked1'");
    guanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1();
      }
    });
  }

  @Override
  public void unbind() {
    ChanngItemGuideActivity target = this.target;
    // unbind may run once; after it, the listeners are removed from both views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    txtChanngeView.setOnClickListener(null);
    txtChanngeView = null;
    guanbiView.setOnClickListener(null);
    guanbiView = null;
  }
}
