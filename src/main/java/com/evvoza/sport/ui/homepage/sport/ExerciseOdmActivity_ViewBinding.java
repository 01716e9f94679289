/*
 * Wires an ExerciseOdmActivity to its inflated layout. The constructor looks up each needed view
 * by resource id under the given root view and stores it in a field of the activity. It also
 * attaches click listeners that forward taps on four views to the activity's handler methods.
 * unbind reverses this by clearing the activity's view fields and detaching the four listeners,
 * and it may run only once per binding. The binding keeps its own references to the clicked views
 * so it can remove their listeners even where the activity holds no field for them.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.PolyLineHeartDetailChart;

public class ExerciseOdmActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * call is detected.
   */
  private ExerciseOdmActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners. rlHelp and rlHuodong
   * have no matching field on the activity, so these fields are the only references the binding
   * has to them.
   */
  private View ivMapView;

  private View rlMapTipsView;

  private View rlHelpView;

  private View rlHuodongView;

  /**
   * Each lookup searches source by id and throws at once, quoting its description string, if the
   * id is absent or the view has the wrong type. A layout missing any of these views therefore
   * fails during construction rather than later in the activity.
   */
  public ExerciseOdmActivity_ViewBinding(final ExerciseOdmActivity target, View source) {
    this.target = target;

    View view;
    target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // fzView, xfView and zfView are stored as plain View with no cast, so any view type in the
    // layout satisfies them.
    target.fzView = Utils.findRequiredView(source, R.id.fzView, "field 'fzView'");
    target.txtFzHeart = Utils.findRequiredViewAsType(source, R.id.txtFzHeart, "field 'txtFzHeart'", TextView.class);
    target.llFz = Utils.findRequiredViewAsType(source, R.id.llFz, "field 'llFz'", LinearLayout.class);
    target.xfView = Utils.findRequiredView(source, R.id.xfView, "field 'xfView'");
    target.txtXfValue = Utils.findRequiredViewAsType(source, R.id.txtXfValue, "field 'txtXfValue'", TextView.class);
    target.llXf = Utils.findRequiredViewAsType(source, R.id.llXf, "field 'llXf'", LinearLayout.class);
    target.zfView = Utils.findRequiredView(source, R.id.zfView, "field 'zfView'");
    target.txtZfHeart = Utils.findRequiredViewAsType(source, R.id.txtZfHeart, "field 'txtZfHeart'", TextView.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.llZf, "field 'llZf'", LinearLayout.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", TextView.class);
    target.heartChart = Utils.findRequiredViewAsType(source, R.id.heartChart, "field 'heartChart'", PolyLineHeartDetailChart.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // a listener. The description names both uses so a lookup failure reports both.
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'onViewClickeds'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    ivMapView = view;
    // DebouncingOnClickListener drops a tap that arrives before it re-enables itself after a
    // handled tap, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickeds();
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.qujianTwoView = Utils.findRequiredView(source, R.id.qujianTwoView, "field 'qujianTwoView'");
    target.txtQujianTwoHeart = Utils.findRequiredViewAsType(source, R.id.txtQujianTwoHeart, "field 'txtQujianTwoHeart'", TextView.class);
    target.qujianOneView = Utils.findRequiredView(source, R.id.qujianOneView, "field 'qujianOneView'");
    target.txtquJianOneHeart = Utils.findRequiredViewAsType(source, R.id.txtquJianOneHeart, "field 'txtquJianOneHeart'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llQuJianTwoZf = Utils.findRequiredViewAsType(source, R.id.llQuJianTwoZf, "field 'llQuJianTwoZf'", LinearLayout.class);
    target.llQujianOneZf = Utils.findRequiredViewAsType(source, R.id.llQujianOneZf, "field 'llQujianOneZf'", LinearLayout.class);
    target.txtHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtHeartNoneData, "field 'txtHeartNoneData'", TextView.class);
    target.txtDetailHeartNoneData = Utils.findRequiredViewAsType(source, R.id.txtDetailHeartNoneData, "field 'txtDetailHeartNoneData'", TextView.class);
    target.txtOnePercent = Utils.findRequiredViewAsType(source, R.id.txtOnePercent, "field 'txtOnePercent'", TextView.class);
    target.txtTwoPercent = Utils.findRequiredViewAsType(source, R.id.txtTwoPercent, "field 'txtTwoPercent'", TextView.class);
    target.txtThreePercent = Utils.findRequiredViewAsType(source, R.id.txtThreePercent, "field 'txtThreePercent'", TextView.class);
    target.txtFourPercent = Utils.findRequiredViewAsType(source, R.id.txtFourPercent, "field 'txtFourPercent'", TextView.class);
    target.txtFivePercent = Utils.findRequiredViewAsType(source, R.id.txtFivePercent, "field 'txtFivePercent'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", MyTextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", MyTextView.class);
    target.rlDistance = Utils.findRequiredViewAsType(source, R.id.rlDistance, "field 'rlDistance'", RelativeLayout.class);
    target.txtCalories = Utils.findRequiredViewAsType(source, R.id.txtCalories, "field 'txtCalories'", MyTextView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlMapTips, "field 'rlMapTips' and method 'onViewClicked3'");
    target.rlMapTips = Utils.castView(view, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    rlMapTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
    // rlHelp and rlHuodong are only click targets. No activity field is written for them, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.rlHelp, "method 'onViewClicked'");
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHuodong, "method 'onViewClicked2'");
    rlHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseOdmActivity target = this.target;
    // The target is read into a local and the field is nulled before any clearing, so a second
    // call fails here with IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that reads these view fields gets null, so handlers must
    // not touch them once the binding is undone.
    target.txtSportType = null;
    target.date = null;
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
    target.ivMap = null;
    target.bottomView = null;
    target.qujianTwoView = null;
    target.txtQujianTwoHeart = null;
    target.qujianOneView = null;
    target.txtquJianOneHeart = null;
    target.scrollView = null;
    target.llQuJianTwoZf = null;
    target.llQujianOneZf = null;
    target.txtHeartNoneData = null;
    target.txtDetailHeartNoneData = null;
    target.txtOnePercent = null;
    target.txtTwoPercent = null;
    target.txtThreePercent = null;
    target.txtFourPercent = null;
    target.txtFivePercent = null;
    target.ivBack = null;
    target.txtDuration = null;
    target.txtDistance = null;
    target.rlDistance = null;
    target.txtCalories = null;
    target.rlMap = null;
    target.rlMapTips = null;

    // Listeners are detached too because each anonymous listener captures the activity as target.
    // A view that outlives the binding would otherwise keep the activity reachable.
    ivMapView.setOnClickListener(null);
    ivMapView = null;
    rlMapTipsView.setOnClickListener(null);
    rlMapTipsView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlHuodongView.setOnClickListener(null);
    rlHuodongView = null;
  }
}
