/*
 * Binds the views of the HistoryGoogleMapFragment layout to the fragment's fields and click
 * handlers, and undoes this in unbind. The constructor looks up each view in source and stores it
 * on the target. For each clickable view it attaches a debouncing listener that calls the matching
 * fragment method, and keeps its own reference to that view. unbind uses those references to
 * remove the listeners after clearing the fields.
 */
package com.evvoza.sport.ui.hwsport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.ui.widget.view.ItemHistoryView;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class HistoryGoogleMapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private HistoryGoogleMapFragment target;

  /**
   * The nine clickable views, kept here so their listeners can be removed; txtMap,
   * imgMapTipsCancel, rlShowKm, ivMapType and llCalcDiff are held only here, not on the fragment.
   */
  private View rlMapTipsView;
  private View txtMapView;
  private View imgMapTipsCancelView;
  private View rlShowKmView;
  private View ivKaiView;
  private View ivTipDistanceView;
  private View ivMapTypeView;
  private View llDetailView;
  private View llCalcDiffView;

  /**
   * Each findRequired call throws, naming the field or method from its description, when the id is
   * missing from source; the cast forms also check the view's type.
   */
  public HistoryGoogleMapFragment_ViewBinding(final HistoryGoogleMapFragment target, View source) {
    this.target = target;

    View view;
    target.rlMapDistance = Utils.findRequiredViewAsType(source, R.id.rlMapDistance, "field 'rlMapDistance'", RelativeLayout.class);
    // rlMapTips is both a field and the click target of onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlMapTips, "field 'rlMapTips' and method 'onViewClicked'");
    target.rlMapTips = Utils.castView(view, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    rlMapTipsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it lets
    // through, so one tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The field txtShowKm takes the ImageView with id ivShowkm.
    target.txtShowKm = Utils.findRequiredViewAsType(source, R.id.ivShowkm, "field 'txtShowKm'", ImageView.class);
    target.txtSlow = Utils.findRequiredViewAsType(source, R.id.txtSlow, "field 'txtSlow'", MyTextView.class);
    target.txtQuick = Utils.findRequiredViewAsType(source, R.id.txtQuick, "field 'txtQuick'", MyTextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.itemPingjunPeisu = Utils.findRequiredViewAsType(source, R.id.itemPingjunPeisu, "field 'itemPingjunPeisu'", ItemHistoryView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemHistoryView.class);
    target.labelShendu = Utils.findRequiredViewAsType(source, R.id.labelShendu, "field 'labelShendu'", TextView.class);
    // Clicks on llDetail go to onViewClicke.
    view = Utils.findRequiredView(source, R.id.llDetail, "field 'llDetail' and method 'onViewClicke'");
    target.llDetail = Utils.castView(view, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicke();
      }
    });
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'rlDetail'", RelativeLayout.class);
    target.itemalo = Utils.findRequiredViewAsType(source, R.id.itemalo, "field 'itemalo'", ItemHistoryView.class);
    view = Utils.findRequiredView(source, R.id.ivTipDistance, "field 'ivTipDistance' and method 'onViewClicked1'");
    target.ivTipDistance = Utils.castView(view, R.id.ivTipDistance, "field 'ivTipDistance'", ImageView.class);
    ivTipDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKai, "field 'ivKai' and method 'onViewClicked2'");
    target.ivKai = Utils.castView(view, R.id.ivKai, "field 'ivKai'", ImageView.class);
    ivKaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtTrance = Utils.findRequiredViewAsType(source, R.id.txtTrance, "field 'txtTrance'", LinearLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    // This view and the next four only get listeners; their descriptions name the method alone.
    view = Utils.findRequiredView(source, R.id.txtMap, "method 'onViewClicked3'");
    txtMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMapTipsCancel, "method 'onViewClicked4'");
    imgMapTipsCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShowKm, "method 'onViewClicked34'");
    rlShowKmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked34();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMapType, "method 'onViewClicked5'");
    ivMapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked5();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCalcDiff, "method 'onViewClickeddd'");
    llCalcDiffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickeddd();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryGoogleMapFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the check above catches any later call.
    this.target = null;

    // Drops the fragment's references to all nineteen bound fields.
    target.rlMapDistance = null;
    target.rlMapTips = null;
    target.txtShowKm = null;
    target.txtSlow = null;
    target.txtQuick = null;
    target.ivHead = null;
    target.itemPingjunPeisu = null;
    target.itemDuration = null;
    target.labelShendu = null;
    target.llDetail = null;
    target.txtUnit = null;
    target.rlDetail = null;
    target.itemalo = null;
    target.ivTipDistance = null;
    target.ivKai = null;
    target.txtDistance = null;
    target.txtTime = null;
    target.txtTrance = null;
    target.txtType = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the fragment.
    rlMapTipsView.setOnClickListener(null);
    rlMapTipsView = null;
    txtMapView.setOnClickListener(null);
    txtMapView = null;
    imgMapTipsCancelView.setOnClickListener(null);
    imgMapTipsCancelView = null;
    rlShowKmView.setOnClickListener(null);
    rlShowKmView = null;
    ivKaiView.setOnClickListener(null);
    ivKaiView = null;
    ivTipDistanceView.setOnClickListener(null);
    ivTipDistanceView = null;
    ivMapTypeView.setOnClickListener(null);
    ivMapTypeView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    llCalcDiffView.setOnClickListener(null);
    llCalcDiffView = null;
  }
}
