package com.evvoza.sport.ui.hwsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Diving depth of an exercise over its duration: the SpeedDetailChart line, drawn in its own colour.
 */
public class QianshuiDetailChart extends SpeedDetailChart {

    public QianshuiDetailChart(Context context) {
        this(context, null);
    }

    public QianshuiDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF1E88E5);
    }
}
