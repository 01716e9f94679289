package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sleep of a month as stacked bars, one slot per day, key 0 is the 1st.
 */
public class DetailMonthSleepChart extends DetailWeekSleepChart {

    public DetailMonthSleepChart(Context context) {
        super(context);
        slotCount = 31;
    }

    public DetailMonthSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 31;
    }

    public void setMonthDay(int days) {
        slotCount = days;
        invalidate();
    }
}
