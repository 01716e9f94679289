package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Calories per month of a year: twelve slots, key 0 is January.
 */
public class DetailCaloYearChart extends DetailWeekChart {

    public DetailCaloYearChart(Context context) {
        super(context);
        slotCount = 12;
    }

    public DetailCaloYearChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 12;
    }
}
