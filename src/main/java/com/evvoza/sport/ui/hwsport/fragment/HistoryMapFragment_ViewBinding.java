/*
 * Connects a HistoryMapFragment to its inflated layout. The constructor looks up each view by id
 * under source, stores it in the fragment's field with the expected type, and gives each clickable
 * view a debouncing listener that forwards to a fragment method. Views that take clicks are also
 * kept in this object's own fields, so unbind can later detach their listeners. unbind undoes all
 * of this once, nulling the fragment's fields and removing the listeners. Every lookup is
 * required, so the layout must hold every id used here.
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

import com.amap.api.maps.TextureMapView;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.ui.widget.view.ItemHistoryView;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class HistoryMapFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private HistoryMapFragment target;

  /**
   * Views that carry a click listener, kept only so unbind can remove each listener. Where the
   * fragment also has a field for the view, both refer to the same view.
   */
  private View txtTranceView;
  private View txtLearnMoreView;
  private View ivTipGpsView;
  private View btnGoneView;
  private View rl_cancelView;
  private View ivKaiView;
  private View ivTypeMapView;
  private View llTipDisView;
  private View ivSlowView;

  /**
   * Each required lookup throws if the id is missing under source, and the error message uses the
   * field or method named in the third argument. A layout that drops an id therefore fails here,
   * not later with a null field.
   */
  public HistoryMapFragment_ViewBinding(final HistoryMapFragment target, View source) {
    this.target = target;

    View view;
    target.labelShendu = Utils.findRequiredViewAsType(source, R.id.labelShendu, "field 'labelShendu'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemHistoryView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.itemPingjunPeisu = Utils.findRequiredViewAsType(source, R.id.itemPingjunPeisu, "field 'itemPingjunPeisu'", ItemHistoryView.class);
    target.itemalo = Utils.findRequiredViewAsType(source, R.id.itemalo, "field 'itemalo'", ItemHistoryView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.txtQuick = Utils.findRequiredViewAsType(source, R.id.txtQuick, "field 'txtQuick'", MyTextView.class);
    target.txtSlow = Utils.findRequiredViewAsType(source, R.id.txtSlow, "field 'txtSlow'", MyTextView.class);
    // The view is looked up once, then cast to the field's type and also given a click handler, so
    // the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.txtLearnMore, "field 'txtLearnMore' and method 'onViewClicked3'");
    target.txtLearnMore = Utils.castView(view, R.id.txtLearnMore, "field 'txtLearnMore'", TextView.class);
    txtLearnMoreView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked3 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
    target.ivTipDistance = Utils.findRequiredViewAsType(source, R.id.ivTipDistance, "field 'ivTipDistance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivKai, "field 'ivKai' and method 'onViewClicked2'");
    target.ivKai = Utils.castView(view, R.id.ivKai, "field 'ivKai'", ImageView.class);
    ivKaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.rlMapTips = Utils.findRequiredViewAsType(source, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'rlDetail'", RelativeLayout.class);
    // The txtShowKm field is filled from the view with id ivShowkm, typed as an ImageView.
    target.txtShowKm = Utils.findRequiredViewAsType(source, R.id.ivShowkm, "field 'txtShowKm'", ImageView.class);
    target.rlMapDistance = Utils.findRequiredViewAsType(source, R.id.rlMapDistance, "field 'rlMapDistance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txtTrance, "field 'txtTrance' and method 'onViewClicked15'");
    target.txtTrance = Utils.castView(view, R.id.txtTrance, "field 'txtTrance'", LinearLayout.class);
    txtTranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked15();
      }
    });
    // From here on, the views only take clicks and have no fragment field. The reference saved in
    // this object is the only one unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivTipGps, "method 'onViewClicked1'");
    ivTipGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGone, "method 'onViewClicked4'");
    btnGoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'onViewClicked34'");
    rl_cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked34();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTypeMap, "method 'onViewClicked5'");
    ivTypeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked5();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTipDis, "method 'onViewClicked'");
    llTipDisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSlow, "method 'onViewClicke'");
    ivSlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicke();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling this.target before any clearing makes a repeated unbind throw
    // instead of clearing twice.
    HistoryMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views of a layout that is going
    // away.
    target.labelShendu = null;
    target.mMapView = null;
    target.ivHead = null;
    target.itemDuration = null;
    target.txtDistance = null;
    target.txtUnit = null;
    target.itemPingjunPeisu = null;
    target.itemalo = null;
    target.txtTime = null;
    target.llDetail = null;
    target.txtType = null;
    target.txtQuick = null;
    target.txtSlow = null;
    target.txtLearnMore = null;
    target.ivTipDistance = null;
    target.ivKai = null;
    target.rlMapTips = null;
    target.rlDetail = null;
    target.txtShowKm = null;
    target.rlMapDistance = null;
    target.txtTrance = null;

    // Removing each listener drops the reference from the view to its anonymous listener and,
    // through it, to the fragment.
    txtTranceView.setOnClickListener(null);
    txtTranceView = null;
    txtLearnMoreView.setOnClickListener(null);
    txtLearnMoreView = null;
    ivTipGpsView.setOnClickListener(null);
    ivTipGpsView = null;
    btnGoneView.setOnClickListener(null);
    btnGoneView = null;
    rl_cancelView.setOnClickListener(null);
    rl_cancelView = null;
    ivKaiView.setOnClickListener(null);
    ivKaiView = null;
    ivTypeMapView.setOnClickListener(null);
    ivTypeMapView = null;
    llTipDisView.setOnClickListener(null);
    llTipDisView = null;
    ivSlowView.setOnClickListener(null);
    ivSlowView = null;
  }
}
