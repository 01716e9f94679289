package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest heart rate readings, oldest first, as a line with one slot per reading and no bottom
 * labels.
 */
public class HeartRateStraightLineNew extends HeartRateWeekModeLineChart {

    public HeartRateStraightLineNew(Context context) {
        super(context);
    }

    public HeartRateStraightLineNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecentRateList(List<Integer> rates) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; rates != null && i < rates.size(); i++) {
            slots.add(i);
        }
        slotCount = Math.max(1, slots.size());
        setDailyList(rates, slots);
    }

    @Override
    protected String label(int slot) {
        return null;
    }
}
