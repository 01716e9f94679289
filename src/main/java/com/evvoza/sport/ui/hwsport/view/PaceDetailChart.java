package com.evvoza.sport.ui.hwsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pace of an exercise over its duration: the SpeedDetailChart line, drawn in its own colour.
 */
public class PaceDetailChart extends SpeedDetailChart {

    public PaceDetailChart(Context context) {
        this(context, null);
    }

    public PaceDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF2FB36D);
    }
}
