/*
 * Binds MyGoalActivity's three goal rows and its submit button, wires the button's click to
 * setSubit, and clears both on unbind.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;

public class MyGoalActivity_ViewBinding implements Unbinder {
  private MyGoalActivity target;

  /**
   * Holds the submit view so that unbind can detach its listener.
   */
  private View subitView;

  public MyGoalActivity_ViewBinding(final MyGoalActivity target, View source) {
    this.target = target;

    View view;
    target.stepItemView = Utils.findRequiredViewAsType(source, R.id.stepItemView, "field 'stepItemView'", SetLineItemView.class);
    target.weightItemView = Utils.findRequiredViewAsType(source, R.id.weightItemView, "field 'weightItemView'", SetLineItemView.class);
    target.sleepItemView = Utils.findRequiredViewAsType(source, R.id.sleepItemView, "field 'sleepItemView'", SetLineItemView.class);
    // One lookup serves both the subit field and the click binding; castView throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.subit, "field 'subit' and method 'setSubit'");
    target.subit = Utils.castView(view, R.id.subit, "field 'subit'", Button.class);
    subitView = view;
    // Debouncing drops a click that arrives right after another, so a double tap calls setSubit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setSubit();
      }
    });
  }

  @Override
  public void unbind() {
    MyGoalActivity target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepItemView = null;
    target.weightItemView = null;
    target.sleepItemView = null;
    target.subit = null;

    subitView.setOnClickListener(null);
    subitView = null;
  }
}
