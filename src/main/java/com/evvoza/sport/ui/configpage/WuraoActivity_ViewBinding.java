/*
 * Wires WuraoActivity to its layout for ButterKnife. It fills the toolbar, switch and two time-row
 * fields and routes finish clicks to the no-argument onViewClicked. The switch and the time rows
 * get their listeners from the activity, so only the finish view is kept for unbind to detach.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class WuraoActivity_ViewBinding
  implements Unbinder
{
  private WuraoActivity target;
  private View txtFinishView;

  public WuraoActivity_ViewBinding(final WuraoActivity target, View source) {
    this.target = target;

    View view;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.switchWurao = Utils.findRequiredViewAsType(source, R.id.switchWurao, "field 'switchWurao'", SwitchCompat.class);
    target.longsitStartTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitStartTimeItemView, "field 'longsitStartTimeItemView'", SetLineItemView.class);
    target.longsitEndTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitEndTimeItemView, "field 'longsitEndTimeItemView'", SetLineItemView.class);

    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    this.txtFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since this onViewClicked takes no parameters.
        target.onViewClicked();
      }

    });
  }


  @Override
  public void unbind()
  {
    WuraoActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchWurao = null;
    target.longsitStartTimeItemView = null;
    target.longsitEndTimeItemView = null;

    this.txtFinishView.setOnClickListener(null);
    this.txtFinishView = null;
  }
}
