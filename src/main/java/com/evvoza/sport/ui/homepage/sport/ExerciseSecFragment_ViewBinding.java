/*
 * Attaches and releases the view fields of ExerciseSecFragment. The constructor looks up each id
 * in the inflated root and stores the view in the matching target field through
 * butterknife.internal.Utils, which is not the app's own Utils class. A missing view or one of the
 * wrong type makes that lookup fail with the field named in the message. unbind clears every one
 * of those fields, so the fragment holds no views after onDestroyView.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ExerciseSecFragment_ViewBinding implements Unbinder
{
  /**
   * Held for the life of the binding and nulled by unbind, which lets a second unbind be detected.
   */
  private ExerciseSecFragment target;

  /**
   * Runs on the main thread; ButterKnife.bind in onCreateView creates it.
   */
  @UiThread
  public ExerciseSecFragment_ViewBinding(ExerciseSecFragment target, View source)
  {
    this.target = target;

    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtAvgPace = Utils.findRequiredViewAsType(source, R.id.txtAvgPace, "field 'txtAvgPace'", TextView.class);
    target.rlAvgPace = Utils.findRequiredViewAsType(source, R.id.rlAvgPace, "field 'rlAvgPace'", RelativeLayout.class);
    target.txtAvgSpeed = Utils.findRequiredViewAsType(source, R.id.txtAvgSpeed, "field 'txtAvgSpeed'", TextView.class);
    target.rlAvgSpeed = Utils.findRequiredViewAsType(source, R.id.rlAvgSpeed, "field 'rlAvgSpeed'", RelativeLayout.class);
    target.txtMaxPace = Utils.findRequiredViewAsType(source, R.id.txtMaxPace, "field 'txtMaxPace'", TextView.class);
    target.rlMaxPace = Utils.findRequiredViewAsType(source, R.id.rlMaxPace, "field 'rlMaxPace'", RelativeLayout.class);
    target.txtMaxSpeed = Utils.findRequiredViewAsType(source, R.id.txtMaxSpeed, "field 'txtMaxSpeed'", TextView.class);
    target.rlMaxSpeed = Utils.findRequiredViewAsType(source, R.id.rlMaxSpeed, "field 'rlMaxSpeed'", RelativeLayout.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.llUnit, "field 'llUnit'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ExerciseSecFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment cannot reach the destroyed view tree; the fragment's
    // viewBound flag keeps refreshStats from using them afterwards.
    target.rlNoData = null;
    target.llContent = null;
    target.recyclerView = null;
    target.txtAvgPace = null;
    target.rlAvgPace = null;
    target.txtAvgSpeed = null;
    target.rlAvgSpeed = null;
    target.txtMaxPace = null;
    target.rlMaxPace = null;
    target.txtMaxSpeed = null;
    target.rlMaxSpeed = null;
    target.txtLabel = null;
    target.txtUnit = null;
    target.ivTip = null;
    target.llUnit = null;
    target.scroll = null;
  }
}
