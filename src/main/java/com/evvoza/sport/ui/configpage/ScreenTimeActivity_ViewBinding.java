/*
 * Wires ScreenTimeActivity's layout into that activity through ButterKnife's Unbinder contract.
 * The constructor finds each required view in the given source and stores it in the activity's
 * matching field. For clickable views it also installs a listener that calls one of the activity's
 * handler methods. References to the clickable views are kept here as well, because unbind needs
 * them to remove the listeners after the activity fields are already cleared. The binding is
 * single-use: build it once over a populated view tree, then call unbind at most once.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ScreenTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private ScreenTimeActivity target;

  /**
   * Each view* field holds a clickable view only so unbind can detach its listener; rl45 and rl60
   * have no activity field, so these are the only references to them kept by this class.
   */
  private View viewIvBack;

  private View viewTxtFinish;

  private View viewRl5;

  private View viewRl10;

  private View viewRl15;

  private View viewRl20;

  private View viewRl25;

  private View viewRl30;

  private View viewRl45;

  private View viewRl60;

  /**
   * Lookups run in a fixed order, and each one throws if the id is absent or the view has the
   * wrong type, so the first missing view aborts the whole bind and leaves the later activity
   * fields unset.
   */
  public ScreenTimeActivity_ViewBinding(final ScreenTimeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backs'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before the previous one has been handled, so a fast double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backs();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtFinish, "field 'txtFinish' and method 'finishs'");
    target.txtFinish = Utils.castView(view, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    viewTxtFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishs();
      }
    });
    // ivSelect45 and ivSelect60 are bound as plain fields here, while their row containers rl45
    // and rl60 are looked up later only for their click handlers.
    target.ivSelect5 = Utils.findRequiredViewAsType(source, R.id.ivSelect5, "field 'ivSelect5'", ImageView.class);
    target.ivSelect45 = Utils.findRequiredViewAsType(source, R.id.ivSelect45, "field 'ivSelect45'", ImageView.class);
    target.ivSelect60 = Utils.findRequiredViewAsType(source, R.id.ivSelect60, "field 'ivSelect60'", ImageView.class);
    // Each rl row repeats one pattern: bind the container as a RelativeLayout field, remember it
    // in its view* field, and forward clicks to the matching setIvSelect method.
    view = Utils.findRequiredView(source, R.id.rl5, "field 'rl5' and method 'setIvSelect5'");
    target.rl5 = Utils.castView(view, R.id.rl5, "field 'rl5'", RelativeLayout.class);
    viewRl5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect5();
      }
    });
    target.ivSelect10 = Utils.findRequiredViewAsType(source, R.id.ivSelect10, "field 'ivSelect10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl10, "field 'rl10' and method 'setIvSelect10'");
    target.rl10 = Utils.castView(view, R.id.rl10, "field 'rl10'", RelativeLayout.class);
    viewRl10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect10();
      }
    });
    target.ivSelect15 = Utils.findRequiredViewAsType(source, R.id.ivSelect15, "field 'ivSelect15'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl15, "field 'rl15' and method 'setIvSelect15'");
    target.rl15 = Utils.castView(view, R.id.rl15, "field 'rl15'", RelativeLayout.class);
    viewRl15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect15();
      }
    });
    target.ivSelect20 = Utils.findRequiredViewAsType(source, R.id.ivSelect20, "field 'ivSelect20'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl20, "field 'rl20' and method 'setIvSelect20'");
    target.rl20 = Utils.castView(view, R.id.rl20, "field 'rl20'", RelativeLayout.class);
    viewRl20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect20();
      }
    });
    target.ivSelect25 = Utils.findRequiredViewAsType(source, R.id.ivSelect25, "field 'ivSelect25'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl25, "field 'rl25' and method 'setIvSelect25'");
    target.rl25 = Utils.castView(view, R.id.rl25, "field 'rl25'", RelativeLayout.class);
    viewRl25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect25();
      }
    });
    target.ivSelect30 = Utils.findRequiredViewAsType(source, R.id.ivSelect30, "field 'ivSelect30'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl30, "field 'rl30' and method 'setIvSelect30'");
    target.rl30 = Utils.castView(view, R.id.rl30, "field 'rl30'", RelativeLayout.class);
    viewRl30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect30();
      }
    });
    // rlFitwinner is cast to LinearLayout, so the layout must declare a LinearLayout under that id
    // or castView throws.
    target.rlFitwinner = Utils.findRequiredViewAsType(source, R.id.rlFitwinner, "field 'rlFitwinner'", LinearLayout.class);
    target.line510 = Utils.findRequiredViewAsType(source, R.id.line510, "field 'line510'", LinearLayout.class);
    target.line20 = Utils.findRequiredViewAsType(source, R.id.line20, "field 'line20'", LinearLayout.class);
    // No field is bound for rl45, which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.rl45, "method 'setIvSelect45'");
    viewRl45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect45();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl60, "method 'setIvSelect60'");
    viewRl60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSelect60();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenTimeActivity target = this.target;
    // A second unbind throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its view references, so any activity code that reads
    // them after unbind sees null.
    target.ivBack = null;
    target.txtFinish = null;
    target.ivSelect5 = null;
    target.ivSelect45 = null;
    target.ivSelect60 = null;
    target.rl5 = null;
    target.ivSelect10 = null;
    target.rl10 = null;
    target.ivSelect15 = null;
    target.rl15 = null;
    target.ivSelect20 = null;
    target.rl20 = null;
    target.ivSelect25 = null;
    target.rl25 = null;
    target.ivSelect30 = null;
    target.rl30 = null;
    target.rlFitwinner = null;
    target.line510 = null;
    target.line20 = null;

    // Listeners are removed from the stored views so the anonymous handlers, which hold the
    // activity, are no longer reachable from the views; this needs the view* fields because the
    // activity fields were cleared just above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTxtFinish.setOnClickListener(null);
    viewTxtFinish = null;
    viewRl5.setOnClickListener(null);
    viewRl5 = null;
    viewRl10.setOnClickListener(null);
    viewRl10 = null;
    viewRl15.setOnClickListener(null);
    viewRl15 = null;
    viewRl20.setOnClickListener(null);
    viewRl20 = null;
    viewRl25.setOnClickListener(null);
    viewRl25 = null;
    viewRl30.setOnClickListener(null);
    viewRl30 = null;
    viewRl45.setOnClickListener(null);
    viewRl45 = null;
    viewRl60.setOnClickListener(null);
    viewRl60 = null;
  }
}
