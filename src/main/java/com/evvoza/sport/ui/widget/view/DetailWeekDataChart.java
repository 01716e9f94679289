package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This week's daily steps on the second step page: the week bar chart in the step page's green.
 */
public class DetailWeekDataChart extends DetailWeekChart {

    public DetailWeekDataChart(Context context) {
        super(context);
        barColor = 0xff2fb36d;
    }

    public DetailWeekDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barColor = 0xff2fb36d;
    }
}
