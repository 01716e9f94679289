/*
 * Custom view that draws a 24-slot hourly bar chart. The slots share the width equally, with hour
 * labels every four slots and two dashed guide lines at half and full scale, labelled with those
 * values. setDailyList supplies parallel lists of values and slot indices, raises maxValue to the
 * smallest multiple of 600 at or above the largest value, and redraws. onDraw recomputes all
 * layout sizes from the current size and padding on every pass, then draws the axis, the guides
 * and, if there are values, one rounded bar per value with its number above it.
 */
package com.evvoza.sport.ui.homepage.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailStepChart extends View {
    Paint linePaint;
    Paint labelPaint;
    Paint valuePaint;
    // default axis color
    int axisColor = 0xff434343;
    // bar color
    int barColor = 0xffeb5f12;
    // strokeWidth
    int strokeWidth = this.dpToPx(1);
    // bar width plus gap
    float barStep = 0;
    float contentWidth = 0;
    float contentHeight = 0;
    String timeLabel = "00:00";
    /**
     * Default scale of 20000 until setDailyList or setMAXVALUE changes it.
     */
    private int maxValue = 800 * 25;
    // left offset to draw first bar
    float leftOffset = 0;
    // path for the dashed guide lines
    Path linePath;
    /**
     * values and indices are read in parallel: values.get(i) is drawn in slot indices.get(i), and
     * 0 is the left-most slot.
     */
    List<Integer> values = new ArrayList<>();
    List<Integer> indices = new ArrayList<>();
    List<String> timeLabels = new ArrayList<>();
    Rect timeLabelBounds;
    float gridStrokeWidth = dpToPx(1);
    // stroke length is 2dp, space width is 2dp
    PathEffect dashEffect;
    /**
     * Only its measured width is used, to indent the guide lines; it is measured once, in
     * initPaints.
     */
    String stepLabel = "10000step";
    private Rect stepLabelBounds;
    private float textOffset = dpToPx(4);
    float valueTextSize = dpToPx(8);
    float chartBottom;
    float chartTop;
    float timeLabelY = 0;
    float gridY = 0;
    float barWidth = 0;
    float barGap = dpToPx(5);
    DisplayMetrics displayMetrics;
    DecimalFormat valueFormat = new DecimalFormat("0.0");
    float valueOffsetY = dpToPx(2);
    int selectedIndex = -1;
    private Context context;

    public DetailStepChart(Context context) {
        super(context);
        this.context = context;
        this.initPaints();
    }

    public DetailStepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initPaints();
    }

    private void initPaints() {

        labelPaint = new Paint();
        labelPaint.setColor(axisColor);
        labelPaint.setStrokeWidth(strokeWidth);
        labelPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(dpToPx(12));
        // The view has no size yet during construction, so onDraw recomputes these values.
        contentWidth = this.getWidth();
        contentHeight = this.getHeight();

        timeLabelBounds = new Rect();
        labelPaint.getTextBounds(timeLabel, 0, timeLabel.length(), timeLabelBounds);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The first six labels are read as timeLabels.get(i / 4) for slots 0, 4, … 20; the last
        // one marks slot 23.
        timeLabels.add("00:00");
        timeLabels.add("04:00");
        timeLabels.add("08:00");
        timeLabels.add("12:00");
        timeLabels.add("16:00");
        timeLabels.add("20:00");
        timeLabels.add("23:59");
        linePaint = new Paint();
        linePaint.setColor(axisColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        stepLabelBounds = new Rect();
        linePaint.getTextBounds(stepLabel, 0, stepLabel.length(), stepLabelBounds);

        valuePaint = new Paint();
        valuePaint.setColor(axisColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(dpToPx(10));
        dashEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);
        linePath = new Path();
        linePaint.setStrokeWidth(gridStrokeWidth);

    }

    private int dpToPx(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero; for example, 1dp at density 2.75 gives 2.75 + 0.5 = 3.25,
        // which truncates to 3px.
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelPaint.setColor(axisColor);
        labelPaint.setTextSize(dpToPx(12));
        this.contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        this.timeLabelY = this.getHeight() - this.getPaddingBottom();
        // The baseline sits above the time labels by their text height plus 6dp.
        this.gridY = timeLabelY - timeLabelBounds.height() - dpToPx(6);
        // Splits the width into 24 bars and 23 gaps; for example, 1000px with 14px gaps gives
        // (1000 − 322) / 24 = 28.25px per bar.
        barWidth = (contentWidth - 23 * barGap) / 24;
        this.chartBottom = gridY;
        this.chartTop = this.getPaddingTop();
        this.contentHeight = chartBottom - chartTop;

        labelPaint.setColor(barColor);
        drawTimeAxis(canvas);
        this.drawHalfLines(canvas);
        // Must be set before drawBars, because getBarX starts from it.
        leftOffset = this.getPaddingLeft();
        // With no values, only the axis and the guide lines are drawn.
        if (this.values == null || this.values.size() < 1) {
            return;
        }
        drawBars(canvas);
    }

    void drawHalfLines(Canvas canvas) {
        float x = this.getPaddingLeft();
        linePath.reset();
        // Draws the half-scale line at mid-height and the full-scale line at chartTop, both
        // starting after the step label's width.
        linePath.moveTo(x + stepLabelBounds.width(), this.getPaddingTop() + this.contentHeight / 2);
        linePath.lineTo(x + this.contentWidth, this.getPaddingTop() + this.contentHeight / 2);
        linePath.moveTo(x + stepLabelBounds.width(), chartTop);
        linePath.lineTo(x + this.contentWidth, chartTop);
        linePaint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, linePaint);
        valuePaint.setColor(0x80434343);
        canvas.drawText(String.valueOf(maxValue / 2), x - stepLabelBounds.width() / 2, this.contentHeight / 2 + textOffset
                + valueTextSize, valuePaint);
        canvas.drawText(String.valueOf(maxValue), x - stepLabelBounds.width() / 2, textOffset
                + valueTextSize, valuePaint);
    }

    private void drawTimeAxis(Canvas canvas) {
        // total
        int xCount = 24;
        float x = getPaddingLeft();
        for (int i = 0; i < xCount; i++) {
            labelPaint.setColor(axisColor);
            canvas.drawLine(x, gridY, x + barWidth, gridY, labelPaint);
            // Draws a baseline segment for every slot, but labels only slots 0, 4, 8, 12, 16, 20
            // and 23; slot 23 is the last pass, so the break only skips the x update.
            if (i % 4 == 0 || i == 23) {
                labelPaint.setColor(axisColor);
                if (i == 23) {
                    canvas.drawText(this.timeLabels.get(this.timeLabels.size() - 1), x - timeLabelBounds.width() / 3, timeLabelY, labelPaint);
                    break;
                }
                canvas.drawText(this.timeLabels.get(i / 4), x - timeLabelBounds.width() / 3.0f, timeLabelY, labelPaint);
            }
            x = x + barWidth + barGap;
        }

    }

    private void drawBars(Canvas canvas) {

        int mValuesCount = values.size();

        // each bar with gap
        barStep = barWidth + barGap;

        this.labelPaint.setColor(barColor);
        for (int i = 0; i < mValuesCount; i++) {
            this.labelPaint.setColor(barColor);
            int value = values.get(i);
            // Clamps the value so a bar never rises above chartTop; the clamped value is also the
            // one printed.
            if (value > maxValue) value = maxValue;
            float x = getBarX(indices.get(i));
            // The bar height scales linearly; for example, 300 against a maxValue of 600 puts the
            // top halfway up the content height.
            float y = getPaddingTop() + this.contentHeight - (float) value / maxValue * this.contentHeight;
            float barRight = x + barWidth;
            float barBottom = this.chartBottom;
            RectF barRect = new RectF(x, y, barRight, barBottom);
            // Fills the bar with the paint's default fill style and a 12px corner radius.
            canvas.drawRoundRect(barRect, 12, 12, this.labelPaint);

            String valueText = String.valueOf(value);
            // Example: 1530 becomes 1.53, which formats as "1.5k".
            if (value >= 1000) {
                valueText = valueFormat.format((float) value / 1000) + "k";
            }
            // This changes labelPaint's text size, and onDraw sets it back to 12dp at the start of
            // the next pass.
            this.labelPaint.setTextSize(valueTextSize);
            this.labelPaint.setColor(0xff000000);
            Rect labelBounds = new Rect();
            labelPaint.getTextBounds(valueText, 0, valueText.length(), labelBounds);
            canvas.drawText(valueText, (barRight + x) / 2 - labelBounds.width() / 2, y - valueOffsetY, this.labelPaint);

        }
    }

    private float getBarX(int index) {
        return leftOffset + barStep * index;
    }

    /**
     * Takes raw lists whose elements must be Integer, or the cast below throws. A null list or an
     * all-zero list leaves maxValue unchanged. Example: a largest value of 1250 passes i = 1 and 2
     * and stops at 3, so maxValue becomes 1800; a largest value of exactly 600 stays 600.
     */
    public void setDailyList(List values, List values2) {
        this.values = values;
        this.indices = values2;
        if (values != null) {
            int maxVal = 0;
            Iterator it = values.iterator();
            while (it.hasNext()) {
                int itVal = ((Integer) it.next()).intValue();
                if (maxVal < itVal) {
                    maxVal = itVal;
                }
            }
            if (maxVal != 0) {
                // round the maximum up to a multiple of 600
                int i = 1;
                while (true) {
                    if (maxVal > 600 * i) {
                        i++;
                    } else {
                        maxValue = 600 * i;

                        break;
                    }

                }

            }
        }
        invalidate();
    }

    /**
     * Sets the scale and the half-scale label text; a later setDailyList with any non-zero value
     * replaces this maxValue.
     */
    public void setMAXVALUE(int MAXVALUE) {
        maxValue = MAXVALUE;
        stepLabel = String.valueOf("" + maxValue / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
