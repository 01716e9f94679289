package com.evvoza.sport.ui.homepage.tiwen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Temperatures of a week (7 slots) or a month (one slot per day), as the day chart draws them.
 */
public class WenduWeekModeLineChart extends WenduDetailLineChart {

    public WenduWeekModeLineChart(Context context) {
        super(context);
        slotCount = 7;
    }

    public WenduWeekModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 7;
    }

    public void setBottomShowItemNum(int count) {
        slotCount = count;
        invalidate();
    }
}
