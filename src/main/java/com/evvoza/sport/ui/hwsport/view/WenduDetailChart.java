package com.evvoza.sport.ui.hwsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Temperature of an exercise over its duration: the SpeedDetailChart line, drawn in its own colour.
 */
public class WenduDetailChart extends SpeedDetailChart {

    public WenduDetailChart(Context context) {
        this(context, null);
    }

    public WenduDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFFF7043);
    }
}
