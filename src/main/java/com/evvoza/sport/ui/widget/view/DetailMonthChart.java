package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Daily steps of a month: one slot per day, key 0 is the 1st. Unlike the week chart, the callers
 * pass the keys first.
 */
public class DetailMonthChart extends DetailWeekChart {

    public DetailMonthChart(Context context) {
        super(context);
        slotCount = 31;
    }

    public DetailMonthChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 31;
    }

    public void setMonthDay(int days) {
        slotCount = days;
        invalidate();
    }

    @Override
    public void setDailyList(List keys, List values) {
        super.setDailyList(values, keys);
    }
}
