package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

/**
 * Sleep minutes per weekday as stacked bars: deep at the bottom, light above it, sober on top. The
 * value axis is labelled in hours.
 */
public class DetailWeekSleepChart extends DetailWeekChart {
    static final int DEEP_COLOR = 0xff5b3fc4, LIGHT_COLOR = 0xff9f8bf0, SOBER_COLOR = 0xfff2a65a;
    List deep, light, sober;

    public DetailWeekSleepChart(Context context) {
        super(context);
    }

    public DetailWeekSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All five lists are parallel; total sets the axis, the other three the stacked parts.
     */
    public void setDailyList(List keys, List total, List deep, List light, List sober) {
        this.deep = deep;
        this.light = light;
        this.sober = sober;
        setDailyList(total, keys);
    }

    @Override
    protected String valueText(float minutes) {
        return Math.round(minutes / 6) / 10f + "h";
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < values.size(); i++) {
            int s = slot(i);
            if (s < 0) continue;
            float x = slotX(s), base = 0;
            List[] parts = {deep, light, sober};
            int[] colors = {DEEP_COLOR, LIGHT_COLOR, SOBER_COLOR};
            for (int p = 0; p < parts.length; p++) {
                if (parts[p] == null || i >= parts[p].size()) continue;
                float minutes = ((Number) parts[p].get(i)).floatValue();
                if (minutes <= 0) continue;
                barPaint.setColor(colors[p]);
                canvas.drawRect(new RectF(x - slotWidth / 4, valueY(base + minutes), x + slotWidth / 4, valueY(base)), barPaint);
                base += minutes;
            }
        }
    }
}
