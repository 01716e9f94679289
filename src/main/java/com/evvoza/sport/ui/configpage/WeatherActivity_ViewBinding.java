/*
 * Wires WeatherActivity to its layout for ButterKnife. The constructor looks up the toolbar and
 * the two check-mark images into the activity's fields. It also routes clicks on the finish button
 * and both rows to onViewClicked, keeping those three views so unbind can detach them. unbind
 * clears the fields and listeners and may run only once.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class WeatherActivity_ViewBinding
  implements Unbinder
{
  private WeatherActivity target;
  private View txtFinishView;
  private View rlLeftView;
  private View rlRightView;

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    View view;

    // A required lookup throws when the id is missing or the view has another class, so a layout
    // without these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivLeft5 = Utils.findRequiredViewAsType(source, R.id.ivLeft5, "field 'ivLeft5'", ImageView.class);
    target.ivRight5 = Utils.findRequiredViewAsType(source, R.id.ivRight5, "field 'ivRight5'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    this.txtFinishView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onViewClicked once.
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
    WeatherActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivLeft5 = null;
    target.ivRight5 = null;

    this.txtFinishView.setOnClickListener(null);
    this.txtFinishView = null;
    this.rlLeftView.setOnClickListener(null);
    this.rlLeftView = null;
    this.rlRightView.setOnClickListener(null);
    this.rlRightView = null;
  }
}
