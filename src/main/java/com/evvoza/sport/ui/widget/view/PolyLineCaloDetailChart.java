package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evvoza.sport.ui.hwsport.view.StepDetailChart;

/**
 * Calories per sample of an exercise over its duration: the exercise line chart for whole-number values (setBottomText, setDailyList).
 */
public class PolyLineCaloDetailChart extends StepDetailChart {

    public PolyLineCaloDetailChart(Context context) {
        super(context);
    }

    public PolyLineCaloDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
