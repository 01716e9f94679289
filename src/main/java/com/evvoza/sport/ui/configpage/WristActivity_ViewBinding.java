/*
 * Wires WristActivity to its layout for ButterKnife. It fills six view fields, including the
 * switch, the sensitivity row and its value text, and routes clicks on the finish button and both
 * wrist rows to onViewClicked. The sensitivity row's click and the switch listener are set by the
 * activity itself, not here. unbind reverses this work once and throws if called again.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class WristActivity_ViewBinding
  implements Unbinder
{
  private WristActivity target;
  private View txtFinishView;
  private View rlLeftView;
  private View rlRightView;

  public WristActivity_ViewBinding(final WristActivity target, View source) {
    this.target = target;

    View view;

    // Each required lookup throws when the id is absent or the view is not of the given class, so
    // after binding the activity never holds a null in these fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.openAlarm = Utils.findRequiredViewAsType(source, R.id.openAlarm, "field 'openAlarm'", SwitchCompat.class);
    target.ivLeft5 = Utils.findRequiredViewAsType(source, R.id.ivLeft5, "field 'ivLeft5'", ImageView.class);
    target.ivRight5 = Utils.findRequiredViewAsType(source, R.id.ivRight5, "field 'ivRight5'", ImageView.class);
    target.rlWristAdjust = Utils.findRequiredViewAsType(source, R.id.rlWristAdjust, "field 'rlWristAdjust'", RelativeLayout.class);
    target.txtSensityValue = Utils.findRequiredViewAsType(source, R.id.sensityValue, "field 'txtSensityValue'", TextView.class);

    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    this.txtFinishView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked once. This matters for
    // finish, which saves and closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    view = Utils.findRequiredView(source, R.id.rlLeft, "method 'onViewClicked'");
    this.rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    view = Utils.findRequiredView(source, R.id.rlRight, "method 'onViewClicked'");
    this.rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
  }


  @Override
  public void unbind()
  {
    WristActivity target = this.target;
    // target also serves as the "already unbound" marker: it is cleared first, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.openAlarm = null;
    target.ivLeft5 = null;
    target.ivRight5 = null;
    target.rlWristAdjust = null;
    target.txtSensityValue = null;

    // Only the three views that were given click listeners in the constructor are kept, and only
    // they are cleared.
    this.txtFinishView.setOnClickListener(null);
    this.txtFinishView = null;
    this.rlLeftView.setOnClickListener(null);
    this.rlLeftView = null;
    this.rlRightView.setOnClickListener(null);
    this.rlRightView = null;
  }
}
