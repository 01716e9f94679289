/*
 * Connects LongsitActivity's annotated fields and its finish button to the activity's layout. The
 * constructor looks up each view by id, casts it to the field's type and routes clicks on
 * txtFinish to onViewClicked. ButterKnife.bind in the activity finds this class by its name, and
 * unbind undoes the work and may run only once.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class LongsitActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LongsitActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View txtFinishView;

  public LongsitActivity_ViewBinding(final LongsitActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup throw; the quoted text names the
    // field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    // The switch field is bound to the view whose id is right_img.
    target.longsitSwtich = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'longsitSwtich'", SwitchCompat.class);
    target.longsitStartTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitStartTimeItemView, "field 'longsitStartTimeItemView'", SetLineItemView.class);
    target.longsitEndTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitEndTimeItemView, "field 'longsitEndTimeItemView'", SetLineItemView.class);
    target.longsitTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitTimeItemView, "field 'longsitTimeItemView'", SetLineItemView.class);
    target.llRepat = Utils.findRequiredViewAsType(source, R.id.llRepat, "field 'llRepat'", LinearLayout.class);
    target.sun = Utils.findRequiredViewAsType(source, R.id.sun, "field 'sun'", TextView.class);
    target.mon = Utils.findRequiredViewAsType(source, R.id.mon, "field 'mon'", TextView.class);
    target.tue = Utils.findRequiredViewAsType(source, R.id.tue, "field 'tue'", TextView.class);
    target.Wed = Utils.findRequiredViewAsType(source, R.id.Wed, "field 'Wed'", TextView.class);
    target.Thu = Utils.findRequiredViewAsType(source, R.id.Thu, "field 'Thu'", TextView.class);
    target.Fri = Utils.findRequiredViewAsType(source, R.id.Fri, "field 'Fri'", TextView.class);
    target.Sat = Utils.findRequiredViewAsType(source, R.id.Sat, "field 'Sat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    txtFinishView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts has run on the
    // main thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LongsitActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.longsitSwtich = null;
    target.longsitStartTimeItemView = null;
    target.longsitEndTimeItemView = null;
    target.longsitTimeItemView = null;
    target.llRepat = null;
    target.sun = null;
    target.mon = null;
    target.tue = null;
    target.Wed = null;
    target.Thu = null;
    target.Fri = null;
    target.Sat = null;

    // Removing the listener drops the finish button's reference back to the activity.
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
  }
}
