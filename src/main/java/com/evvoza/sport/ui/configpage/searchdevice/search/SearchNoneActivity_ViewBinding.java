/*
 * Connects a SearchNoneActivity to its layout: four views are looked up into the activity's
 * fields, and three rows get click listeners that forward the tapped view to onViewClicked. unbind
 * undoes each step and may run only once.
 */
package com.evvoza.sport.ui.configpage.searchdevice.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class SearchNoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private SearchNoneActivity target;

  /**
   * The click rows are kept only so unbind can remove their listeners.
   */
  private View openBtClickView;

  private View gpsClickView;

  private View locationAuthorClickView;

  /**
   * Each view is required. The three rows route their taps to onViewClicked with the tapped view.
   */
  public SearchNoneActivity_ViewBinding(SearchNoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is absent or of another
    // type.
    target.llLocationAuthor = Utils.findRequiredViewAsType(source, R.id.llLocationAuthor, "field 'llLocationAuthor'", LinearLayout.class);
    target.txtBtOpenStatus = Utils.findRequiredViewAsType(source, R.id.txtBtOpenStatus, "field 'txtBtOpenStatus'", TextView.class);
    target.txtGpsOpenStatus = Utils.findRequiredViewAsType(source, R.id.txtGpsOpenStatus, "field 'txtGpsOpenStatus'", TextView.class);
    target.txtLocAuthor = Utils.findRequiredViewAsType(source, R.id.txtLocAuthor, "field 'txtLocAuthor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlOpenBt, "method 'onViewClicked'");
    openBtClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the last one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGps, "method 'onViewClicked'");
    gpsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLocationAuthor, "method 'onViewClicked'");
    locationAuthorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchNoneActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLocationAuthor = null;
    target.txtBtOpenStatus = null;
    target.txtGpsOpenStatus = null;
    target.txtLocAuthor = null;

    // Removing the listeners drops the views' references to the activity held through the listener
    // objects.
    openBtClickView.setOnClickListener(null);
    openBtClickView = null;
    gpsClickView.setOnClickListener(null);
    gpsClickView = null;
    locationAuthorClickView.setOnClickListener(null);
    locationAuthorClickView = null;
  }
}
