/*
 * Fills TestActivity's eight view fields from its layout by id, and sets them to null on unbind.
 * Six fields are looked up with a type check; vDuration and vDistance are plain View fields, so
 * those views only need to exist. A missing view or a wrong type makes the constructor fail, and
 * unbind may run only once.
 */
package com.evvoza.sport.ui.mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.WrapContentHeightViewPager;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.vDuration = Utils.findRequiredView(source, R.id.vDuration, "field 'vDuration'");
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.vDistance = Utils.findRequiredView(source, R.id.vDistance, "field 'vDistance'");
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
    target.txtExpand = Utils.findRequiredViewAsType(source, R.id.txtExpand, "field 'txtExpand'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtDuration = null;
    target.vDuration = null;
    target.txtDistance = null;
    target.vDistance = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.txtExpand = null;
  }
}
