/*
 * Wires an already inflated view hierarchy to the fields of an ExerciseFourFragment and then
 * detaches it again. The constructor finds each field by resource id inside source, checking the
 * view's class as it goes, and routes taps on the rlHelp view to the fragment's onViewClicked.
 * unbind reverses this: it nulls every field it set and removes the click listener. It may run
 * only once per instance, because it clears the stored target and refuses a second call. The
 * fragment can rely on these fields only between construction and unbind.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.hwsport.view.HaiBaiDetailChart;
import com.evvoza.sport.ui.hwsport.view.HeartDetailChart;
import com.evvoza.sport.ui.hwsport.view.PaceDetailChart;
import com.evvoza.sport.ui.hwsport.view.QianshuiDetailChart;
import com.evvoza.sport.ui.hwsport.view.SpeedDetailChart;
import com.evvoza.sport.ui.hwsport.view.StepDetailChart;
import com.evvoza.sport.ui.hwsport.view.WenduDetailChart;
import com.evvoza.sport.ui.widget.view.PolyLineCaloDetailChart;
import com.evvoza.sport.ui.widget.view.ProgressRoundLine;

public class ExerciseFourFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks bindings that were already
   * released.
   */
  private ExerciseFourFragment target;

  /**
   * Kept only so unbind can remove the click listener from the help view; the fragment has no
   * field for this view.
   */
  private View rlHelpView;

  /**
   * source must be a root that contains every id looked up below. A missing id, or a view of the
   * wrong class, stops the binding with an IllegalStateException from ButterKnife whose message
   * includes the quoted field description, so the layout and these lookups have to change
   * together.
   */
  public ExerciseFourFragment_ViewBinding(final ExerciseFourFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup assigns straight into the fragment's field, so those fields must not be private.
    // The lookups are independent of each other, so their order does not matter.
    target.fzView = Utils.findRequiredViewAsType(source, R.id.fzView, "field 'fzView'", ProgressRoundLine.class);
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
    target.llFz = Utils.findRequiredViewAsType(source, R.id.llFz, "field 'llFz'", LinearLayout.class);
    target.xfView = Utils.findRequiredViewAsType(source, R.id.xfView, "field 'xfView'", ProgressRoundLine.class);
    target.txtXfValue = Utils.findRequiredViewAsType(source, R.id.txtXfValue, "field 'txtXfValue'", TextView.class);
    target.llXf = Utils.findRequiredViewAsType(source, R.id.llXf, "field 'llXf'", LinearLayout.class);
    target.zfView = Utils.findRequiredViewAsType(source, R.id.zfView, "field 'zfView'", ProgressRoundLine.class);
    target.txtZfHeart = Utils.findRequiredViewAsType(source, R.id.txtZfHeart, "field 'txtZfHeart'", TextView.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.llZf, "field 'llZf'", LinearLayout.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", TextView.class);
    target.heartChart = Utils.findRequiredViewAsType(source, R.id.heartChart, "field 'heartChart'", HeartDetailChart.class);
    target.txtPerCalo = Utils.findRequiredViewAsType(source, R.id.txtPerCalo, "field 'txtPerCalo'", TextView.class);
    target.txtTotalCalo = Utils.findRequiredViewAsType(source, R.id.txtTotalCalo, "field 'txtTotalCalo'", TextView.class);
    target.caroChart = Utils.findRequiredViewAsType(source, R.id.caroChart, "field 'caroChart'", PolyLineCaloDetailChart.class);
    // Unlike the other lookups, bottomView is fetched without a class check, so any view type with
    // this id is accepted.
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.pacePolyChart = Utils.findRequiredViewAsType(source, R.id.pacePolyChart, "field 'pacePolyChart'", PaceDetailChart.class);
    target.speedPolyChart = Utils.findRequiredViewAsType(source, R.id.speedPolyChart, "field 'speedPolyChart'", SpeedDetailChart.class);
    target.stepPolyChart = Utils.findRequiredViewAsType(source, R.id.stepPolyChart, "field 'stepPolyChart'", StepDetailChart.class);
    target.txtPerPs = Utils.findRequiredViewAsType(source, R.id.txtPerPs, "field 'txtPerPs'", TextView.class);
    target.txtPerBuShu = Utils.findRequiredViewAsType(source, R.id.txtPerBuShu, "field 'txtPerBuShu'", TextView.class);
    target.qujianTwoView = Utils.findRequiredViewAsType(source, R.id.qujianTwoView, "field 'qujianTwoView'", ProgressRoundLine.class);
    target.txtQujianTwoHeart = Utils.findRequiredViewAsType(source, R.id.txtQujianTwoHeart, "field 'txtQujianTwoHeart'", TextView.class);
    target.qujianOneView = Utils.findRequiredViewAsType(source, R.id.qujianOneView, "field 'qujianOneView'", ProgressRoundLine.class);
    target.txtquJianOneHeart = Utils.findRequiredViewAsType(source, R.id.txtquJianOneHeart, "field 'txtquJianOneHeart'", TextView.class);
    target.rlBuPinModule = Utils.findRequiredViewAsType(source, R.id.rlBuPinModule, "field 'rlBuPinModule'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llQuJianTwoZf = Utils.findRequiredViewAsType(source, R.id.llQuJianTwoZf, "field 'llQuJianTwoZf'", LinearLayout.class);
    target.llQujianOneZf = Utils.findRequiredViewAsType(source, R.id.llQujianOneZf, "field 'llQujianOneZf'", LinearLayout.class);
    target.llDetaiHrModule = Utils.findRequiredViewAsType(source, R.id.llDetaiHrModule, "field 'llDetaiHrModule'", LinearLayout.class);
    target.llCaloModule = Utils.findRequiredViewAsType(source, R.id.llCaloModule, "field 'llCaloModule'", LinearLayout.class);
    target.txtHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtHeartNoneData, "field 'txtHeartNoneData'", TextView.class);
    target.txtDetailHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtDetailHeartNoneData, "field 'txtDetailHeartNoneData'", TextView.class);
    target.txtCaloNoneData = Utils.findRequiredViewAsType(source, R.id.txtCaloNoneData, "field 'txtCaloNoneData'", TextView.class);
    target.txtPsNoneData = Utils.findRequiredViewAsType(source, R.id.txtPsNoneData, "field 'txtPsNoneData'", TextView.class);
    target.txtStepPinNoneData = Utils.findRequiredViewAsType(source, R.id.txtStepPinNoneData, "field 'txtStepPinNoneData'", TextView.class);
    target.txtPerSpeed = Utils.findRequiredViewAsType(source, R.id.txtPerSpeed, "field 'txtPerSpeed'", TextView.class);
    target.rlPsModule = Utils.findRequiredViewAsType(source, R.id.rlPsModule, "field 'rlPsModule'", RelativeLayout.class);
    target.rlSpeedModule = Utils.findRequiredViewAsType(source, R.id.rlSpeedModule, "field 'rlSpeedModule'", RelativeLayout.class);
    target.rlHeartGapModule = Utils.findRequiredViewAsType(source, R.id.rlHeartGapModule, "field 'rlHeartGapModule'", RelativeLayout.class);
    target.rlHeartModule = Utils.findRequiredViewAsType(source, R.id.rlHeartModule, "field 'rlHeartModule'", RelativeLayout.class);
    target.rlHaibaModule = Utils.findRequiredViewAsType(source, R.id.rlHaibaModule, "field 'rlHaibaModule'", RelativeLayout.class);
    target.rlWenduModule = Utils.findRequiredViewAsType(source, R.id.rlWenduModule, "field 'rlWenduModule'", RelativeLayout.class);
    target.rlDivingModule = Utils.findRequiredViewAsType(source, R.id.rlDivingModule, "field 'rlDivingModule'", RelativeLayout.class);
    target.haibaPolyChart = Utils.findRequiredViewAsType(source, R.id.haibaPolyChart, "field 'haibaPolyChart'", HaiBaiDetailChart.class);
    target.wenduPolyChart = Utils.findRequiredViewAsType(source, R.id.wenduPolyChart, "field 'wenduPolyChart'", WenduDetailChart.class);
    target.divingPolyChart = Utils.findRequiredViewAsType(source, R.id.divingPolyChart, "field 'divingPolyChart'", QianshuiDetailChart.class);
    target.txtDownHaiba = Utils.findRequiredViewAsType(source, R.id.txtDownHaiba, "field 'txtDownHaiba'", TextView.class);
    target.txtMaxHaiba = Utils.findRequiredViewAsType(source, R.id.txtMaxHaiba, "field 'txtMaxHaiba'", TextView.class);
    target.txtDownWendu = Utils.findRequiredViewAsType(source, R.id.txtDownWendu, "field 'txtDownWendu'", TextView.class);
    target.txtMaxTemp = Utils.findRequiredViewAsType(source, R.id.txtMaxTemp, "field 'txtMaxTemp'", TextView.class);
    target.txtMaxDiving = Utils.findRequiredViewAsType(source, R.id.txtMaxDiving, "field 'txtMaxDiving'", TextView.class);
    target.shareLogo = Utils.findRequiredViewAsType(source, R.id.shareLogo, "field 'shareLogo'", LinearLayout.class);
    // rlHelp is bound only for its click, not to a fragment field; the description names the
    // handler, so a missing view is reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlHelp, "method 'onViewClicked'");
    rlHelpView = view;
    // The debouncing listener lets one click through and drops further clicks that arrive before
    // it resets, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than this.target, so the listener holds a
        // reference to the fragment until unbind removes it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields below can still be cleared
    // through it.
    ExerciseFourFragment target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without holding the old
    // views; any fragment code that touches these fields after this point sees null.
    target.fzView = null;
    target.txtFzHeart = null;
    target.llFz = null;
    target.xfView = null;
    target.txtXfValue = null;
    target.llXf = null;
    target.zfView = null;
    target.txtZfHeart = null;
    target.llZf = null;
    target.txtHeart = null;
    target.heartChart = null;
    target.txtPerCalo = null;
    target.txtTotalCalo = null;
    target.caroChart = null;
    target.bottomView = null;
    target.pacePolyChart = null;
    target.speedPolyChart = null;
    target.stepPolyChart = null;
    target.txtPerPs = null;
    target.txtPerBuShu = null;
    target.qujianTwoView = null;
    target.txtQujianTwoHeart = null;
    target.qujianOneView = null;
    target.txtquJianOneHeart = null;
    target.rlBuPinModule = null;
    target.scrollView = null;
    target.llQuJianTwoZf = null;
    target.llQujianOneZf = null;
    target.llDetaiHrModule = null;
    target.llCaloModule = null;
    target.txtHeartNoneData = null;
    target.txtDetailHeartNoneData = null;
    target.txtCaloNoneData = null;
    target.txtPsNoneData = null;
    target.txtStepPinNoneData = null;
    target.txtPerSpeed = null;
    target.rlPsModule = null;
    target.rlSpeedModule = null;
    target.rlHeartGapModule = null;
    target.rlHeartModule = null;
    target.rlHaibaModule = null;
    target.rlWenduModule = null;
    target.rlDivingModule = null;
    target.haibaPolyChart = null;
    target.wenduPolyChart = null;
    target.divingPolyChart = null;
    target.txtDownHaiba = null;
    target.txtMaxHaiba = null;
    target.txtDownWendu = null;
    target.txtMaxTemp = null;
    target.txtMaxDiving = null;
    target.shareLogo = null;

    // Removing the listener also drops the fragment reference that the anonymous listener
    // captured. A second unbind throws above, so this line never runs on a nulled field.
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
  }
}
