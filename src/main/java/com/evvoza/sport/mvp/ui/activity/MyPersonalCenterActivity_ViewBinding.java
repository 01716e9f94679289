/*
 * Connects MyPersonalCenterActivity's bound view fields and its single click handler to views
 * looked up in the given source hierarchy, and undoes that in unbind. The constructor finds each
 * required id, casts it into the target field where one exists, and gives each of the seven
 * clickable ids a debouncing listener that forwards to onViewClicked. The clickable views are also
 * kept in private fields so that unbind can detach their listeners. unbind may run only once,
 * because it clears target and a second call throws.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.ui.widget.view.MyDataItemView;

public class MyPersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind nulls it and uses that null state to detect a
   * repeated call.
   */
  private MyPersonalCenterActivity target;

  /**
   * Held only so unbind can detach listeners; ivBack, ivCamera, txtModifyInfo and txtMore have no
   * matching field in the activity.
   */
  private View ivHeadView;
  private View txtFsView;
  private View txtGzlView;
  private View ivBackView;
  private View ivCameraView;
  private View txtModifyInfoView;
  private View txtMoreView;

  public MyPersonalCenterActivity_ViewBinding(final MyPersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string names the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener drops extra clicks that arrive before its reset runs, so one rapid
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.txtID = Utils.findRequiredViewAsType(source, R.id.txtID, "field 'txtID'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtFs, "field 'txtFs' and method 'onViewClicked'");
    target.txtFs = Utils.castView(view, R.id.txtFs, "field 'txtFs'", TextView.class);
    txtFsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGzl, "field 'txtGzl' and method 'onViewClicked'");
    target.txtGzl = Utils.castView(view, R.id.txtGzl, "field 'txtGzl'", TextView.class);
    txtGzlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myTotalTime = Utils.findRequiredViewAsType(source, R.id.myTotalTime, "field 'myTotalTime'", MyDataItemView.class);
    target.myTotalCal = Utils.findRequiredViewAsType(source, R.id.myTotalCal, "field 'myTotalCal'", MyDataItemView.class);
    target.myTotalDay = Utils.findRequiredViewAsType(source, R.id.myTotalDay, "field 'myTotalDay'", MyDataItemView.class);
    target.myLianxuDay = Utils.findRequiredViewAsType(source, R.id.myLianxuDay, "field 'myLianxuDay'", MyDataItemView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    // ivBack is bound for its click only, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivCamera's clicks also reach onViewClicked, where no case matches it.
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onViewClicked'");
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtModifyInfo, "method 'onViewClicked'");
    txtModifyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtMore, "method 'onViewClicked'");
    txtMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local variable and nulling the field before clearing means a second
    // unbind reaches the check and throws.
    MyPersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the released layout.
    target.ivHead = null;
    target.txtID = null;
    target.ivSex = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtFs = null;
    target.txtGzl = null;
    target.myTotalTime = null;
    target.myTotalCal = null;
    target.myTotalDay = null;
    target.myLianxuDay = null;
    target.loadErrorView = null;

    // Each listener is removed because the anonymous listener captures the activity, and leaving
    // it on the view would keep the activity reachable from the view.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    txtFsView.setOnClickListener(null);
    txtFsView = null;
    txtGzlView.setOnClickListener(null);
    txtGzlView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    txtModifyInfoView.setOnClickListener(null);
    txtModifyInfoView = null;
    txtMoreView.setOnClickListener(null);
    txtMoreView = null;
  }
}
