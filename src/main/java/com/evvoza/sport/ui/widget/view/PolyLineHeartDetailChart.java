package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evvoza.sport.ui.hwsport.view.StepDetailChart;

/**
 * Heart rate samples of an exercise over its duration: the exercise line chart for whole-number values (setBottomText, setDailyList).
 */
public class PolyLineHeartDetailChart extends StepDetailChart {

    public PolyLineHeartDetailChart(Context context) {
        super(context);
    }

    public PolyLineHeartDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
