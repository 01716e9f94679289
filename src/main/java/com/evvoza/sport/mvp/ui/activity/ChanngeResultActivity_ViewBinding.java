/*
 * Connects the views of the ChanngeResultActivity layout to that activity's fields and routes taps
 * on the send icon to onViewClicked. The constructor looks up each id under the source view, casts
 * it to the declared widget type and writes it into the target. unbind reverses this by nulling
 * every field it set and clearing the one listener it added. Construction must precede unbind, and
 * a second unbind throws.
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
import com.evvoza.sport.ui.widget.view.MultiImageView;

public class ChanngeResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views. unbind nulls this reference, which makes any later unbind
   * call fail fast.
   */
  private ChanngeResultActivity target;

  /**
   * Separate handle on the send view so that unbind can still detach the listener once the target
   * reference is gone.
   */
  private View ivSendView;

  /**
   * All lookups here are required. A missing id or a widget of another class makes ButterKnife's
   * Utils throw an IllegalStateException whose message names the quoted field, so layout
   * mismatches surface as soon as the binding is built.
   */
  public ChanngeResultActivity_ViewBinding(final ChanngeResultActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtTimeDuration = Utils.findRequiredViewAsType(source, R.id.txtTimeDuration, "field 'txtTimeDuration'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.mDragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragview'", DragView.class);
    // The field mParent is bound from the id parent, and changeResultRl from rlChangeResult, so
    // field names and ids differ here.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
    target.changeResultRl = Utils.findRequiredViewAsType(source, R.id.rlChangeResult, "field 'changeResultRl'", RelativeLayout.class);
    target.peoplelistLl = Utils.findRequiredViewAsType(source, R.id.peoplelist, "field 'peoplelistLl'", LinearLayout.class);
    // Three ranked slots, each made of a number label, a MultiImageView and a value label, plus a
    // wrapping rlnum layout further down. Lookups are independent, so the 2-1-3 order carries no
    // meaning.
    target.txtNum2 = Utils.findRequiredViewAsType(source, R.id.txtNum2, "field 'txtNum2'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", MultiImageView.class);
    target.txtTwoValue = Utils.findRequiredViewAsType(source, R.id.txtTwoValue, "field 'txtTwoValue'", TextView.class);
    target.txtNum1 = Utils.findRequiredViewAsType(source, R.id.txtNum1, "field 'txtNum1'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", MultiImageView.class);
    target.txtOneValue = Utils.findRequiredViewAsType(source, R.id.txtOneValue, "field 'txtOneValue'", TextView.class);
    target.txtNum3 = Utils.findRequiredViewAsType(source, R.id.txtNum3, "field 'txtNum3'", TextView.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.ivThird, "field 'ivThird'", MultiImageView.class);
    target.txtThirdValue = Utils.findRequiredViewAsType(source, R.id.txtThirdValue, "field 'txtThirdValue'", TextView.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.llRank, "field 'llRank'", LinearLayout.class);
    target.rlnum3 = Utils.findRequiredViewAsType(source, R.id.rlnum3, "field 'rlnum3'", RelativeLayout.class);
    target.rlnum2 = Utils.findRequiredViewAsType(source, R.id.rlnum2, "field 'rlnum2'", RelativeLayout.class);
    target.rlnum1 = Utils.findRequiredViewAsType(source, R.id.rlnum1, "field 'rlnum1'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.txtRemainTime = Utils.findRequiredViewAsType(source, R.id.txtRemainTime, "field 'txtRemainTime'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", RelativeLayout.class);
    // ivSend is the only view with a handler, so it is first fetched as a View, which is both cast
    // into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    // DebouncingOnClickListener ignores a further click until the main thread has re-enabled
    // clicks after the first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChanngeResultActivity target = this.target;
    // The local copy is taken before the field is cleared. That lets this call finish nulling the
    // fields, while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivbg = null;
    target.txtDetail = null;
    target.txtTimeDuration = null;
    target.txtJf = null;
    target.recycleView = null;
    target.edtComment = null;
    target.mDragview = null;
    target.mParent = null;
    target.changeResultRl = null;
    target.peoplelistLl = null;
    target.txtNum2 = null;
    target.ivTwo = null;
    target.txtTwoValue = null;
    target.txtNum1 = null;
    target.ivOne = null;
    target.txtOneValue = null;
    target.txtNum3 = null;
    target.ivThird = null;
    target.txtThirdValue = null;
    target.llRank = null;
    target.rlnum3 = null;
    target.rlnum2 = null;
    target.rlnum1 = null;
    target.listView = null;
    target.txtRemainTime = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ivRefresh = null;
    target.rlRefresh = null;
    // Nulling order does not matter. ivSend is simply cleared last among the fields before the
    // listener itself is removed.
    target.ivSend = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
