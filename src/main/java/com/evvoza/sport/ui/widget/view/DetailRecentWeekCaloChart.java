package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Calories of the last seven days: slot 0 is six days ago and slot 6 today, each labelled with its
 * weekday.
 */
public class DetailRecentWeekCaloChart extends DetailWeekChart {

    public DetailRecentWeekCaloChart(Context context) {
        super(context);
    }

    public DetailRecentWeekCaloChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String label(int slot) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, slot - 6);
        return new DateFormatSymbols().getShortWeekdays()[day.get(Calendar.DAY_OF_WEEK)];
    }
}
