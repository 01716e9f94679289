package com.evvoza.sport.ui.hwsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Heart rate of an exercise over its duration (whole beats per minute): the StepDetailChart line, drawn in its own colour.
 */
public class HeartDetailChart extends StepDetailChart {

    public HeartDetailChart(Context context) {
        this(context, null);
    }

    public HeartDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFF5296C);
    }
}
