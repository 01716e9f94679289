/*
 * Assigns the fragment's date label, chart, two temperature labels and list from the inflated
 * layout by resource id, and nulls them on unbind.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.tiwen.view.DetailYeWenChart;
import com.evvoza.sport.ui.widget.view.ListViewForScrollView;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class YeWenModeDetailFragment_ViewBinding implements Unbinder {
  private YeWenModeDetailFragment target;

  public YeWenModeDetailFragment_ViewBinding(YeWenModeDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // provide all five.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", DetailYeWenChart.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    YeWenModeDetailFragment target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.bodyLineChart = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.listview = null;
  }
}
