/*
 * Copies the fragment's ten views out of an inflated layout into its fields and clears them again
 * on unbind. The constructor looks up each id under source, and the AsType variants also cast the
 * view to TextView or LinearLayout. The quoted description names the field in the error raised
 * when an id or type does not match. unbind must follow a successful construction and may run only
 * once.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class HeartRateModeDayStatisticFragment_ViewBinding implements Unbinder {
  private HeartRateModeDayStatisticFragment target;

  public HeartRateModeDayStatisticFragment_ViewBinding(HeartRateModeDayStatisticFragment target,
      View source) {
    this.target = target;

    target.fzView = Utils.findRequiredView(source, R.id.fzView, "field 'fzView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.txtZfHeart = Utils.findRequiredViewAsType(source, R.id.txtZfHeart, "field 'txtZfHeart'", TextView.class);
    target.xfView = Utils.findRequiredView(source, R.id.xfView, "field 'xfView'");
    target.txtXfValue = Utils.findRequiredViewAsType(source, R.id.txtXfValue, "field 'txtXfValue'", TextView.class);
    target.zfView = Utils.findRequiredView(source, R.id.zfView, "field 'zfView'");
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
    target.llFz = Utils.findRequiredViewAsType(source, R.id.llFz, "field 'llFz'", LinearLayout.class);
    target.llXf = Utils.findRequiredViewAsType(source, R.id.llXf, "field 'llXf'", LinearLayout.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.llZf, "field 'llZf'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeartRateModeDayStatisticFragment target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so the fragment is released even though its
    // fields are cleared afterwards through the local copy.
    this.target = null;

    target.fzView = null;
    target.bottomView = null;
    target.txtZfHeart = null;
    target.xfView = null;
    target.txtXfValue = null;
    target.zfView = null;
    target.txtFzHeart = null;
    target.llFz = null;
    target.llXf = null;
    target.llZf = null;
  }
}
