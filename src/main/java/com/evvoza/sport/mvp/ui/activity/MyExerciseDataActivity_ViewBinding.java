/*
 * Connects MyExerciseDataActivity's annotated view fields to the views in its inflated layout. The
 * constructor, reached through ButterKnife.bind, looks up each id under source and assigns it to
 * the matching field. unbind clears the same fields and the stored target; the null target marks
 * the binding as spent, so unbind works only once.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.MyDetailDataItemView;
import com.evvoza.sport.ui.widget.view.MyTextView;

/**
 * Refers to the activity only between construction and unbind.
 */
public class MyExerciseDataActivity_ViewBinding implements Unbinder {
  private MyExerciseDataActivity target;

  public MyExerciseDataActivity_ViewBinding(MyExerciseDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing under source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails at bind time, not at first use. The assignments
    // do not depend on each other; their order only decides which missing view is reported first.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtTotalDuration = Utils.findRequiredViewAsType(source, R.id.txtTotalDuration, "field 'txtTotalDuration'", MyTextView.class);
    target.txtTotalCalo = Utils.findRequiredViewAsType(source, R.id.txtTotalCalo, "field 'txtTotalCalo'", MyTextView.class);
    target.txtLeijiDay = Utils.findRequiredViewAsType(source, R.id.txtLeijiDay, "field 'txtLeijiDay'", MyTextView.class);
    target.txtLianxuDay = Utils.findRequiredViewAsType(source, R.id.txtLianxuDay, "field 'txtLianxuDay'", MyTextView.class);
    target.txtWalkStep = Utils.findRequiredViewAsType(source, R.id.txtWalkStep, "field 'txtWalkStep'", MyTextView.class);
    target.txtWalkDistance = Utils.findRequiredViewAsType(source, R.id.txtWalkDistance, "field 'txtWalkDistance'", MyTextView.class);
    // Unit labels are bound as plain TextView while value fields are bound as MyTextView; the
    // class argument must agree both with the field type and with the view class in the layout.
    target.txtWalkKmUnit = Utils.findRequiredViewAsType(source, R.id.txtWalkKmUnit, "field 'txtWalkKmUnit'", TextView.class);
    target.txtWalkCalo = Utils.findRequiredViewAsType(source, R.id.txtWalkCalo, "field 'txtWalkCalo'", MyTextView.class);
    target.txtWalkCalUnit = Utils.findRequiredViewAsType(source, R.id.txtWalkCalUnit, "field 'txtWalkCalUnit'", TextView.class);
    // Each MyDetailDataItemView is a per-sport row that showExerciseData fills through setValue1,
    // setValue2 and setUnit1.
    target.rideDataItemView = Utils.findRequiredViewAsType(source, R.id.rideDataItemView, "field 'rideDataItemView'", MyDetailDataItemView.class);
    target.badItemView = Utils.findRequiredViewAsType(source, R.id.badItemView, "field 'badItemView'", MyDetailDataItemView.class);
    target.footballItemView = Utils.findRequiredViewAsType(source, R.id.footballItemView, "field 'footballItemView'", MyDetailDataItemView.class);
    target.txtRunTime = Utils.findRequiredViewAsType(source, R.id.txtRunTime, "field 'txtRunTime'", MyTextView.class);
    target.txtRunningDistance = Utils.findRequiredViewAsType(source, R.id.txtRunningDistance, "field 'txtRunningDistance'", MyTextView.class);
    target.txtRunKmUnit = Utils.findRequiredViewAsType(source, R.id.txtRunKmUnit, "field 'txtRunKmUnit'", TextView.class);
    target.txtRunCalo = Utils.findRequiredViewAsType(source, R.id.txtRunCalo, "field 'txtRunCalo'", MyTextView.class);
    target.indoorDataItemView = Utils.findRequiredViewAsType(source, R.id.indoorDataItemView, "field 'indoorDataItemView'", MyDetailDataItemView.class);
    target.tennisDataItemView = Utils.findRequiredViewAsType(source, R.id.tennisDataItemView, "field 'tennisDataItemView'", MyDetailDataItemView.class);
    target.swimItemView = Utils.findRequiredViewAsType(source, R.id.swimItemView, "field 'swimItemView'", MyDetailDataItemView.class);
    target.baskBallItemView = Utils.findRequiredViewAsType(source, R.id.baskBallItemView, "field 'baskBallItemView'", MyDetailDataItemView.class);
    target.txtTotalStep = Utils.findRequiredViewAsType(source, R.id.txtTotalStep, "field 'txtTotalStep'", MyTextView.class);
    target.txtDanriMoreStep = Utils.findRequiredViewAsType(source, R.id.txtDanriMoreStep, "field 'txtDanriMoreStep'", MyTextView.class);
    // txtHeight is bound as a plain TextView, unlike txtWeight and txtBMI.
    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", TextView.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", MyTextView.class);
    target.txtBMI = Utils.findRequiredViewAsType(source, R.id.txtBMI, "field 'txtBMI'", MyTextView.class);
    target.clibleItemView = Utils.findRequiredViewAsType(source, R.id.clibleItemView, "field 'clibleItemView'", MyDetailDataItemView.class);
  }

  @Override
  public void unbind() {
    MyExerciseDataActivity target = this.target;
    // A second unbind throws instead of nulling the fields again, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer keeps the activity reachable.
    this.target = null;

    // After this, any activity code that touches these fields sees null.
    target.toolbar = null;
    target.txtTotalDuration = null;
    target.txtTotalCalo = null;
    target.txtLeijiDay = null;
    target.txtLianxuDay = null;
    target.txtWalkStep = null;
    target.txtWalkDistance = null;
    target.txtWalkKmUnit = null;
    target.txtWalkCalo = null;
    target.txtWalkCalUnit = null;
    target.rideDataItemView = null;
    target.badItemView = null;
    target.footballItemView = null;
    target.txtRunTime = null;
    target.txtRunningDistance = null;
    target.txtRunKmUnit = null;
    target.txtRunCalo = null;
    target.indoorDataItemView = null;
    target.tennisDataItemView = null;
    target.swimItemView = null;
    target.baskBallItemView = null;
    target.txtTotalStep = null;
    target.txtDanriMoreStep = null;
    target.txtHeight = null;
    target.txtWeight = null;
    target.txtBMI = null;
    target.clibleItemView = null;
  }
}
