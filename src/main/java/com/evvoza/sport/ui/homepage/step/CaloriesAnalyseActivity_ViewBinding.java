/*
 * Binds the toolbar, the weekly calorie chart and the empty-data layout into
 * CaloriesAnalyseActivity by id and type; each lookup fails with an exception naming the field
 * when a view is missing or of the wrong type. unbind nulls those fields and throws if it is
 * called a second time.
 */
package com.evvoza.sport.ui.homepage.step;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DetailRecentWeekCaloChart;

public class CaloriesAnalyseActivity_ViewBinding implements Unbinder {
  private CaloriesAnalyseActivity target;

  public CaloriesAnalyseActivity_ViewBinding(CaloriesAnalyseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.detailWeekChart = Utils.findRequiredViewAsType(source, R.id.detailWeekChart, "field 'detailWeekChart'", DetailRecentWeekCaloChart.class);
    target.llNoneData = Utils.findRequiredViewAsType(source, R.id.llNoneData, "field 'llNoneData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CaloriesAnalyseActivity target = this.target;
    // Clearing this.target first is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.detailWeekChart = null;
    target.llNoneData = null;
  }
}
