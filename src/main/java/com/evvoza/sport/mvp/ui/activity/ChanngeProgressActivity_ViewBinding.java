/*
 * Connects the views of the ChanngeProgressActivity layout to that activity's fields and routes
 * taps on the send icon to onViewClicked. The constructor finds each view by id under the source
 * view, casts it to the field's type and stores it on the target. unbind later nulls those same
 * fields and detaches the click listener. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DragView;
import com.evvoza.sport.ui.widget.view.ExpandView;

public class ChanngeProgressActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this reference to null, and that null is how a
   * second unbind call is detected.
   */
  private ChanngeProgressActivity target;

  /**
   * Kept apart from target.ivSend so that unbind can still remove the click listener after the
   * target reference has been dropped.
   */
  private View ivSendView;

  /**
   * Each lookup is required. If an id is missing under source, or the view has another type,
   * ButterKnife's Utils throws an IllegalStateException quoting the field description. The screen
   * therefore fails at bind time instead of later with a null field.
   */
  public ChanngeProgressActivity_ViewBinding(final ChanngeProgressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtTimeDuration = Utils.findRequiredViewAsType(source, R.id.txtTimeDuration, "field 'txtTimeDuration'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", ExpandView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    // ivSend is fetched as a plain View first because the same instance is both cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
    // re-enables clicks after the first one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.txtRemainTime = Utils.findRequiredViewAsType(source, R.id.txtRemainTime, "field 'txtRemainTime'", TextView.class);
    target.channgerprogresslayout = Utils.findRequiredViewAsType(source, R.id.channgerprogresslayout, "field 'channgerprogresslayout'", RelativeLayout.class);
    target.changeResultRl = Utils.findRequiredViewAsType(source, R.id.rlChangeResult, "field 'changeResultRl'", RelativeLayout.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", RelativeLayout.class);
    target.peoplelistLl = Utils.findRequiredViewAsType(source, R.id.peoplelist, "field 'peoplelistLl'", LinearLayout.class);
    target.mDragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragview'", DragView.class);
  }

  @Override
  public void unbind() {
    ChanngeProgressActivity target = this.target;
    // The target is copied to a local and the field is cleared first. A repeated unbind then sees
    // null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivbg = null;
    target.ivRefresh = null;
    target.txtDetail = null;
    target.txtTimeDuration = null;
    target.txtJf = null;
    target.recycleView = null;
    target.expandView = null;
    target.edtComment = null;
    target.ivSend = null;
    target.listView = null;
    target.txtRemainTime = null;
    target.channgerprogresslayout = null;
    target.changeResultRl = null;
    target.rlRefresh = null;
    target.peoplelistLl = null;
    target.mDragview = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // captured in the constructor.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
