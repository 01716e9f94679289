/*
 * Connects MyPersonalActivity to its layout: the constructor finds each required view by id, casts
 * it into the matching field, and attaches debounced click listeners that call subit and
 * headClick. unbind clears those fields and listeners and may run only once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.ui.widget.view.CircleImageView;

public class MyPersonalActivity_ViewBinding implements Unbinder {
  private MyPersonalActivity target;

  private View subitView;
  private View headClickView;

  /**
   * A missing required view or a wrong view type throws, with the field or method name in the
   * message.
   */
  public MyPersonalActivity_ViewBinding(final MyPersonalActivity target, View source) {
    this.target = target;

    View view;
    target.mView = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'mView'", RelativeLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", EditText.class);
    target.ageItemView = Utils.findRequiredViewAsType(source, R.id.ageItemView, "field 'ageItemView'", SetLineItemView.class);
    target.sexItemView = Utils.findRequiredViewAsType(source, R.id.sexItemView, "field 'sexItemView'", SetLineItemView.class);
    target.hightItemView = Utils.findRequiredViewAsType(source, R.id.hightItemView, "field 'hightItemView'", SetLineItemView.class);
    target.weightItemView = Utils.findRequiredViewAsType(source, R.id.weightItemView, "field 'weightItemView'", SetLineItemView.class);
    target.txtUserNameItemView = Utils.findRequiredViewAsType(source, R.id.txtUserNameItemView, "field 'txtUserNameItemView'", SetLineItemView.class);
    view = Utils.findRequiredView(source, R.id.subit, "field 'subit' and method 'subit'");
    target.subit = Utils.castView(view, R.id.subit, "field 'subit'", Button.class);
    subitView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so submit does not fire twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rllout, "method 'headClick'");
    headClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyPersonalActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.head = null;
    target.txtUserName = null;
    target.ageItemView = null;
    target.sexItemView = null;
    target.hightItemView = null;
    target.weightItemView = null;
    target.txtUserNameItemView = null;
    target.subit = null;

    // Listeners are cleared as well, so the views no longer point back to the activity.
    subitView.setOnClickListener(null);
    subitView = null;
    headClickView.setOnClickListener(null);
    headClickView = null;
  }
}
