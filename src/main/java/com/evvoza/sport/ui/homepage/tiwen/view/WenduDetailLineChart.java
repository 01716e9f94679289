/*
 * Plots a day's temperatures over 24 hourly slots on the DetailWeekChart base. fitRange sets
 * minValue and maxValue from the readings in the chosen unit, and valueText labels values.
 * drawData draws the measured line from values and keys and, in real mode, the real line from
 * realValues and realPos. Readings stay in Celsius and are converted by shown at each use, so a
 * unit switch needs only a new range and a redraw.
 */
package com.evvoza.sport.ui.homepage.tiwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.evvoza.sport.ui.widget.view.DetailWeekChart;

import java.util.List;

/**
 * Temperatures of a day over 24 hourly slots: the measured values as one line and, in real mode,
 * the real (body) values as a second line. Values are given in Celsius and shown in Fahrenheit
 * when the Celsius unit is off; values below -200 mean no reading and are left out. The value axis
 * spans the readings with one degree to spare.
 */
public class WenduDetailLineChart extends DetailWeekChart {
    static final int VALUE_COLOR = 0xffff9f43, REAL_COLOR = 0xfff5296c;
    /**
     * Affects drawing only; fitRange takes the real values into the range in either mode, so
     * turning this on needs just a redraw.
     */
    boolean realMode;
    boolean cUnit = true;
    List realValues, realPos;

    public WenduDetailLineChart(Context context) {
        super(context);
        slotCount = 24;
    }

    public WenduDetailLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 24;
    }

    public void setRealMode(boolean realMode) {
        this.realMode = realMode;
        invalidate();
    }

    public void setCUnitMode(boolean cUnit) {
        this.cUnit = cUnit;
        fitRange();
        invalidate();
    }

    /**
     * The real lists are stored before the two-argument call, so they are already set when it
     * handles the measured lists.
     */
    public void setDailyList(List realValues, List realPos, List values, List pos) {
        this.realValues = realValues;
        this.realPos = realPos;
        setDailyList(values, pos);
    }

    public void clearData() {
        realValues = realPos = null;
        setDailyList(null, null);
    }

    /**
     * Converts one Celsius reading to the display unit, e.g. 37 becomes 37 * 9 / 5 + 32 = 98.6 in
     * Fahrenheit.
     */
    float shown(Object celsius) {
        float c = ((Number) celsius).floatValue();
        return cUnit ? c : c * 9 / 5 + 32;
    }

    @Override
    protected void fitRange() {
        // Starts with an empty range so the first counted reading sets both ends; the -200 test
        // uses the raw Celsius value.
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (List list : new List[]{values, realValues}) {
            for (int i = 0; list != null && i < list.size(); i++) {
                if (((Number) list.get(i)).floatValue() < -200) continue;
                lo = Math.min(lo, shown(list.get(i)));
                hi = Math.max(hi, shown(list.get(i)));
            }
        }
        // With no usable reading lo stays above hi, and 35 to 40 Celsius is used instead.
        if (lo > hi) {
            lo = shown(35);
            hi = shown(40);
        }
        // One degree beyond the rounded-out extremes: readings of 36.4 to 37.8 Celsius give an
        // axis of 35 to 39.
        minValue = (float) Math.floor(lo) - 1;
        maxValue = (float) Math.ceil(hi) + 1;
    }

    @Override
    protected String valueText(float v) {
        // Rounds to one decimal, e.g. 37.46 becomes 37.5, followed by the degree sign of the
        // current unit.
        return Math.round(v * 10) / 10f + (cUnit ? "\u2103" : "\u2109");
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawLine(canvas, values, keys, VALUE_COLOR);
        if (realMode) drawLine(canvas, realValues, realPos, REAL_COLOR);
    }

    void drawLine(Canvas canvas, List vals, List pos, int color) {
        if (vals == null || pos == null) return;
        Path line = new Path();
        boolean first = true;
        barPaint.setColor(color);
        for (int i = 0; i < vals.size() && i < pos.size(); i++) {
            int s = ((Number) pos.get(i)).intValue();
            // A reading outside the slots or below -200 gets no dot, and the path goes straight
            // from the previous drawn point to the next one.
            if (s < 0 || s >= slotCount || ((Number) vals.get(i)).floatValue() < -200) continue;
            float x = slotX(s), y = valueY(shown(vals.get(i)));
            if (first) line.moveTo(x, y);
            else line.lineTo(x, y);
            first = false;
            canvas.drawCircle(x, y, dpToPx(2.5f), barPaint);
        }
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(dpToPx(1.5f));
        canvas.drawPath(line, barPaint);
        // The paint is left in FILL so the dots of a later line are drawn solid.
        barPaint.setStyle(Paint.Style.FILL);
    }
}
