package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Average heart rate per day of a month, key 0 is the 1st.
 */
public class HeartRateMonthModeLineChart extends HeartRateWeekModeLineChart {

    public HeartRateMonthModeLineChart(Context context) {
        super(context);
        slotCount = 31;
    }

    public HeartRateMonthModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 31;
    }

    public void setMonthDay(int days) {
        slotCount = days;
        invalidate();
    }
}
