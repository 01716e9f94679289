package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Average heart rate per weekday as a line with a dot per day. Days without a reading (0) are left
 * out, and the line joins the days around them.
 */
public class HeartRateWeekModeLineChart extends DetailWeekChart {

    public HeartRateWeekModeLineChart(Context context) {
        super(context);
        barColor = 0xfff5296c;
    }

    public HeartRateWeekModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barColor = 0xfff5296c;
    }

    @Override
    protected void drawData(Canvas canvas) {
        Path line = new Path();
        boolean first = true;
        barPaint.setColor(barColor);
        for (int i = 0; i < values.size(); i++) {
            int s = slot(i);
            if (s < 0 || value(i) <= 0) continue;
            float x = slotX(s), y = valueY(value(i));
            if (first) line.moveTo(x, y);
            else line.lineTo(x, y);
            first = false;
            canvas.drawCircle(x, y, dpToPx(3), barPaint);
        }
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(dpToPx(1.5f));
        canvas.drawPath(line, barPaint);
        barPaint.setStyle(Paint.Style.FILL);
    }
}
