package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Histogram with one bar per entry; the bar at setMyPosition, the user's own, is drawn in the
 * accent colour. There are no bottom labels.
 */
public class DetailFixRectWidthChart extends DetailWeekChart {
    int myPosition = -1;

    public DetailFixRectWidthChart(Context context) {
        super(context);
        barColor = 0xffb8b3e6;
    }

    public DetailFixRectWidthChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barColor = 0xffb8b3e6;
    }

    public void setMyPosition(int position) {
        myPosition = position;
        invalidate();
    }

    @Override
    public void setDailyList(List values, List keys) {
        slotCount = values == null ? 1 : Math.max(1, values.size());
        super.setDailyList(values, keys);
    }

    @Override
    protected String label(int slot) {
        return null;
    }

    @Override
    protected int barColor(int slot) {
        return slot == myPosition ? 0xff6a4fd8 : barColor;
    }
}
