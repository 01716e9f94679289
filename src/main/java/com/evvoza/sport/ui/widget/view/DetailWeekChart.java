package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * Bar chart over slotCount slots, seven by default, one per weekday from Monday. values.get(i) is
 * drawn in slot keys.get(i) (0-based). The value axis runs from minValue to the larger of
 * setMAXVALUE and the largest value rounded up. The week, month and year charts of this package
 * and the temperature charts extend it and change the slot count, labels or drawing.
 */
public class DetailWeekChart extends View {
    protected Paint barPaint, textPaint, guidePaint;
    protected int barColor = 0xffeb5f12;
    protected int axisColor = 0xff434343;
    protected int slotCount = 7;
    protected int axisMax = 0;
    protected float maxValue = 100, minValue = 0;
    protected List values, keys;
    protected float left, right, top, bottom, slotWidth, textHeight;

    public DetailWeekChart(Context context) {
        super(context);
        init();
    }

    public DetailWeekChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(axisColor);
        textPaint.setTextSize(dpToPx(10));
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(0x80434343);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(dpToPx(1));
        textHeight = textPaint.getTextSize();
    }

    protected int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * values and keys are parallel lists; either may be null, which leaves only the axes.
     */
    public void setDailyList(List values, List keys) {
        this.values = values;
        this.keys = keys;
        fitRange();
        invalidate();
    }

    public void setMAXVALUE(int max) {
        axisMax = max;
        fitRange();
        invalidate();
    }

    /**
     * Top of the axis: the set maximum, or the largest value rounded up to one significant digit
     * (1250 gives 2000, 172 gives 200) when that is higher.
     */
    protected void fitRange() {
        float dataMax = 0;
        for (int i = 0; values != null && i < values.size(); i++) {
            dataMax = Math.max(dataMax, value(i));
        }
        float step = 1;
        while (dataMax > step * 10) step *= 10;
        maxValue = Math.max(axisMax, (float) Math.ceil(dataMax / step) * step);
        if (maxValue <= minValue) maxValue = minValue + 10;
    }

    protected float value(int i) {
        Object v = values.get(i);
        return v instanceof Number ? ((Number) v).floatValue() : 0;
    }

    /** Slot of entry i, or -1 when there is none on the chart. */
    protected int slot(int i) {
        if (keys == null || i >= keys.size() || !(keys.get(i) instanceof Number)) return -1;
        int s = ((Number) keys.get(i)).intValue();
        return s >= 0 && s < slotCount ? s : -1;
    }

    protected float slotX(int slot) {
        return left + slotWidth * (slot + 0.5f);
    }

    protected float valueY(float v) {
        v = Math.max(minValue, Math.min(maxValue, v));
        return bottom - (v - minValue) / (maxValue - minValue) * (bottom - top);
    }

    /** Bottom label of a slot, or null: weekdays for 7 slots, months for 12, hours for 24, else every fifth day. */
    protected String label(int slot) {
        DateFormatSymbols symbols = new DateFormatSymbols();
        if (slotCount == 7) return symbols.getShortWeekdays()[slot == 6 ? 1 : slot + 2];
        if (slotCount == 12) return symbols.getShortMonths()[slot];
        if (slotCount == 24) return slot % 6 == 0 || slot == 23 ? String.valueOf(slot) : null;
        if (slotCount <= 31) return slot % 5 == 0 ? String.valueOf(slot + 1) : null;
        return null;
    }

    protected String valueText(float v) {
        return v >= 1000 ? Math.round(v / 100) / 10f + "k" : String.valueOf((int) v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        left = getPaddingLeft();
        right = getWidth() - getPaddingRight();
        top = getPaddingTop() + textHeight + dpToPx(4);
        bottom = getHeight() - getPaddingBottom() - textHeight - dpToPx(6);
        slotWidth = (right - left) / slotCount;
        drawAxes(canvas);
        if (values != null && keys != null) drawData(canvas);
    }

    protected void drawAxes(Canvas canvas) {
        guidePaint.setPathEffect(null);
        canvas.drawLine(left, bottom, right, bottom, guidePaint);
        Path guides = new Path();
        float mid = (minValue + maxValue) / 2;
        guides.moveTo(left, valueY(mid));
        guides.lineTo(right, valueY(mid));
        guides.moveTo(left, valueY(maxValue));
        guides.lineTo(right, valueY(maxValue));
        guidePaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0));
        canvas.drawPath(guides, guidePaint);
        textPaint.setColor(0x80434343);
        canvas.drawText(valueText(mid), left, valueY(mid) - dpToPx(2), textPaint);
        canvas.drawText(valueText(maxValue), left, valueY(maxValue) - dpToPx(2), textPaint);
        if (minValue != 0) canvas.drawText(valueText(minValue), left, bottom - dpToPx(2), textPaint);
        textPaint.setColor(axisColor);
        for (int s = 0; s < slotCount; s++) {
            String text = label(s);
            if (text != null) {
                canvas.drawText(text, slotX(s) - textPaint.measureText(text) / 2,
                        getHeight() - getPaddingBottom(), textPaint);
            }
        }
    }

    /** One rounded bar per entry, half a slot wide. */
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < values.size(); i++) {
            int s = slot(i);
            if (s < 0 || value(i) <= minValue) continue;
            barPaint.setColor(barColor(s));
            float x = slotX(s);
            canvas.drawRoundRect(new RectF(x - slotWidth / 4, valueY(value(i)), x + slotWidth / 4, bottom),
                    dpToPx(2), dpToPx(2), barPaint);
        }
    }

    protected int barColor(int slot) {
        return barColor;
    }
}
