package com.evvoza.sport.ui.hwsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Altitude of an exercise over its duration: the SpeedDetailChart line, drawn in its own colour.
 */
public class HaiBaiDetailChart extends SpeedDetailChart {

    public HaiBaiDetailChart(Context context) {
        this(context, null);
    }

    public HaiBaiDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF8D6E63);
    }
}
