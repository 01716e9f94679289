/*
 * Binds an ExerciseFourFragment's view fields to the views of one inflated layout. The constructor
 * looks up each id in source and stores the view in the matching field of target, putting the
 * field name in the text used when a view is absent or of another type. One view also gets a click
 * listener that calls target.onViewClicked. unbind undoes this once: it clears every field and
 * that listener and drops target, and a second call throws.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.hwsport.view.HeartDetailChart;
import com.evvoza.sport.ui.hwsport.view.PaceDetailChart;
import com.evvoza.sport.ui.hwsport.view.SpeedDetailChart;
import com.evvoza.sport.ui.hwsport.view.StepDetailChart;
import com.evvoza.sport.ui.widget.view.PolyLineCaloDetailChart;
import com.evvoza.sport.ui.widget.view.ProgressRoundLine;

public class ExerciseFourFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means unbind has already run.
   */
  private ExerciseFourFragment target;

  /**
   * The one view given a listener, kept so unbind can take the listener off again.
   */
  private View txtHeartNoneDataView;

  public ExerciseFourFragment_ViewBinding(final ExerciseFourFragment target, View source) {
    this.target = target;

    // Reused for the view that needs both a field and a listener.
    View view;
    // Each findRequiredViewAsType fails when the id is not in source or the view is not of the
    // named class, so a layout change shows up at binding rather than at first use.
    target.caroChart = Utils.findRequiredViewAsType(source, R.id.caroChart, "field 'caroChart'", PolyLineCaloDetailChart.class);
    target.rlHeartGapModule = Utils.findRequiredViewAsType(source, R.id.rlHeartGapModule, "field 'rlHeartGapModule'", RelativeLayout.class);
    target.txtCaloNoneData = Utils.findRequiredViewAsType(source, R.id.txtCaloNoneData, "field 'txtCaloNoneData'", TextView.class);
    // Looked up without a type first, so the same View can be both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.txtHeartNoneData, "field 'txtHeartNoneData' and method 'onViewClicked'");
    target.txtHeartNoneData = Utils.castView(view, R.id.txtHeartNoneData, "field 'txtHeartNoneData'", TextView.class);
    txtHeartNoneDataView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later pass
    // of the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlHeartModule = Utils.findRequiredViewAsType(source, R.id.rlHeartModule, "field 'rlHeartModule'", RelativeLayout.class);
    target.shareLogo = Utils.findRequiredViewAsType(source, R.id.shareLogo, "field 'shareLogo'", LinearLayout.class);
    target.heartChart = Utils.findRequiredViewAsType(source, R.id.heartChart, "field 'heartChart'", HeartDetailChart.class);
    target.txtDetailHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtDetailHeartNoneData, "field 'txtDetailHeartNoneData'", TextView.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", TextView.class);
    target.txtTotalCalo = Utils.findRequiredViewAsType(source, R.id.txtTotalCalo, "field 'txtTotalCalo'", TextView.class);
    target.txtPerCalo = Utils.findRequiredViewAsType(source, R.id.txtPerCalo, "field 'txtPerCalo'", TextView.class);
    target.txtPerBuShu = Utils.findRequiredViewAsType(source, R.id.txtPerBuShu, "field 'txtPerBuShu'", TextView.class);
    // These charts are bound to their own view classes, so a layout holding a different chart type
    // under any of these ids fails here.
    target.pacePolyChart = Utils.findRequiredViewAsType(source, R.id.pacePolyChart, "field 'pacePolyChart'", PaceDetailChart.class);
    target.speedPolyChart = Utils.findRequiredViewAsType(source, R.id.speedPolyChart, "field 'speedPolyChart'", SpeedDetailChart.class);
    target.txtStepPinNoneData = Utils.findRequiredViewAsType(source, R.id.txtStepPinNoneData, "field 'txtStepPinNoneData'", TextView.class);
    target.stepPolyChart = Utils.findRequiredViewAsType(source, R.id.stepPolyChart, "field 'stepPolyChart'", StepDetailChart.class);
    target.rlPsModule = Utils.findRequiredViewAsType(source, R.id.rlPsModule, "field 'rlPsModule'", RelativeLayout.class);
    target.rlSpeedModule = Utils.findRequiredViewAsType(source, R.id.rlSpeedModule, "field 'rlSpeedModule'", RelativeLayout.class);
    target.rlBuPinModule = Utils.findRequiredViewAsType(source, R.id.rlBuPinModule, "field 'rlBuPinModule'", RelativeLayout.class);
    target.txtPerSpeed = Utils.findRequiredViewAsType(source, R.id.txtPerSpeed, "field 'txtPerSpeed'", TextView.class);
    target.txtPerPs = Utils.findRequiredViewAsType(source, R.id.txtPerPs, "field 'txtPerPs'", TextView.class);
    target.txtPsNoneData = Utils.findRequiredViewAsType(source, R.id.txtPsNoneData, "field 'txtPsNoneData'", TextView.class);
    // Bound as a NestedScrollView, so the fragment gets the concrete class rather than a plain
    // View.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llCaloModule = Utils.findRequiredViewAsType(source, R.id.llCaloModule, "field 'llCaloModule'", LinearLayout.class);
    target.llDetaiHrModule = Utils.findRequiredViewAsType(source, R.id.llDetaiHrModule, "field 'llDetaiHrModule'", LinearLayout.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.llZf, "field 'llZf'", LinearLayout.class);
    target.llFz = Utils.findRequiredViewAsType(source, R.id.llFz, "field 'llFz'", LinearLayout.class);
    target.llQujianOneZf = Utils.findRequiredViewAsType(source, R.id.llQujianOneZf, "field 'llQujianOneZf'", LinearLayout.class);
    target.llQuJianTwoZf = Utils.findRequiredViewAsType(source, R.id.llQuJianTwoZf, "field 'llQuJianTwoZf'", LinearLayout.class);
    target.llXf = Utils.findRequiredViewAsType(source, R.id.llXf, "field 'llXf'", LinearLayout.class);
    target.txtQujianTwoHeart = Utils.findRequiredViewAsType(source, R.id.txtQujianTwoHeart, "field 'txtQujianTwoHeart'", TextView.class);
    target.txtquJianOneHeart = Utils.findRequiredViewAsType(source, R.id.txtquJianOneHeart, "field 'txtquJianOneHeart'", TextView.class);
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
    target.txtZfHeart = Utils.findRequiredViewAsType(source, R.id.txtZfHeart, "field 'txtZfHeart'", TextView.class);
    target.txtXfValue = Utils.findRequiredViewAsType(source, R.id.txtXfValue, "field 'txtXfValue'", TextView.class);
    // Five ProgressRoundLine views are bound one after another; each must be that class or a
    // subclass of it.
    target.zfView = Utils.findRequiredViewAsType(source, R.id.zfView, "field 'zfView'", ProgressRoundLine.class);
    target.qujianTwoView = Utils.findRequiredViewAsType(source, R.id.qujianTwoView, "field 'qujianTwoView'", ProgressRoundLine.class);
    target.qujianOneView = Utils.findRequiredViewAsType(source, R.id.qujianOneView, "field 'qujianOneView'", ProgressRoundLine.class);
    target.fzView = Utils.findRequiredViewAsType(source, R.id.fzView, "field 'fzView'", ProgressRoundLine.class);
    target.xfView = Utils.findRequiredViewAsType(source, R.id.xfView, "field 'xfView'", ProgressRoundLine.class);
    // Stored as a plain View, so it is only checked for presence, with no type check.
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of unbind still reaches the
    // fragment.
    ExerciseFourFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment no longer holds views of a
    // torn-down layout; any field added to the constructor needs its line here too.
    target.caroChart = null;
    target.rlHeartGapModule = null;
    target.txtCaloNoneData = null;
    target.txtHeartNoneData = null;
    target.rlHeartModule = null;
    target.shareLogo = null;
    target.heartChart = null;
    target.txtDetailHeartNoneData = null;
    target.txtHeart = null;
    target.txtTotalCalo = null;
    target.txtPerCalo = null;
    target.txtPerBuShu = null;
    target.pacePolyChart = null;
    target.speedPolyChart = null;
    target.txtStepPinNoneData = null;
    target.stepPolyChart = null;
    target.rlPsModule = null;
    target.rlSpeedModule = null;
    target.rlBuPinModule = null;
    target.txtPerSpeed = null;
    target.txtPerPs = null;
    target.txtPsNoneData = null;
    target.scrollView = null;
    target.llCaloModule = null;
    target.llDetaiHrModule = null;
    target.llZf = null;
    target.llFz = null;
    target.llQujianOneZf = null;
    target.llQuJianTwoZf = null;
    target.llXf = null;
    target.txtQujianTwoHeart = null;
    target.txtquJianOneHeart = null;
    target.txtFzHeart = null;
    target.txtZfHeart = null;
    target.txtXfValue = null;
    target.zfView = null;
    target.qujianTwoView = null;
    target.qujianOneView = null;
    target.fzView = null;
    target.xfView = null;
    target.bottomView = null;

    // Removing the listener stops a later tap from calling onViewClicked on the fragment after
    // unbind.
    txtHeartNoneDataView.setOnClickListener(null);
    txtHeartNoneDataView = null;
  }
}
