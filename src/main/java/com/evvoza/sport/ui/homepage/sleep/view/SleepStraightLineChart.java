/*
 * Draws only what the setters have stored. Callers set the duration, segments, statuses, start
 * index and time labels, then call refreshChart to request a redraw. onDraw splits the view into a
 * bar area with a text line beneath it. It lays segments out left to right in proportion to
 * allDurationTime, then writes the start time left-aligned and the end time right-aligned on the
 * bottom line.
 */
package com.evvoza.sport.ui.homepage.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One night's sleep as a band of segments from left to right: segment i, from the start position
 * on, is perDurationTime[i] minutes wide out of the whole duration. Its status sets colour and
 * height: 0 deep (full height), 1 light (two thirds), 2 sober (one third). The start and end times
 * are written under the band.
 */
public class SleepStraightLineChart extends View {
    /**
     * Indexed by status: deep, light, sober.
     */
    static final int[] STATUS_COLORS = {0xff5b3fc4, 0xff9f8bf0, 0xfff2a65a};
    Paint paint;
    int allDurationTime;
    String startSleepTime = "", endSleepTime = "";
    /**
     * The setters replace a null array with an empty one, so onDraw can read length without a null
     * check.
     */
    int[] perDurationTime = new int[0];
    int[] durationStatus = new int[0];
    /**
     * Index of the first segment drawn. A negative value is treated as 0.
     */
    int durationStartPos;

    public SleepStraightLineChart(Context context) {
        super(context);
        init();
    }

    public SleepStraightLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 12 times the display density, which is 12dp in pixels.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setAllDurationTime(int minutes) {
        allDurationTime = minutes;
    }

    public void setStartSleepTime(String time) {
        startSleepTime = time == null ? "" : time;
    }

    public void setEndSleepTime(String time) {
        endSleepTime = time == null ? "" : time;
    }

    public void setPerDurationTime(int[] minutes) {
        perDurationTime = minutes == null ? new int[0] : minutes;
    }

    public void setDurationStatus(int[] status) {
        durationStatus = status == null ? new int[0] : status;
    }

    public void setDurationStartPos(int pos) {
        durationStartPos = pos;
    }

    public void refreshChart() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float textY = getHeight() - getPaddingBottom();
        // The bar's bottom edge sits one text height plus a 4dp gap above the text baseline.
        float bottom = textY - paint.getTextSize() - 4 * getResources().getDisplayMetrics().density;
        float height = bottom - getPaddingTop();
        // With a duration of 0 or less, no bars are drawn, which also keeps the width division
        // away from zero.
        if (allDurationTime > 0) {
            float x = left;
            // The loop stops at the shorter of the two arrays, so unmatched entries are ignored.
            for (int i = Math.max(0, durationStartPos); i < perDurationTime.length && i < durationStatus.length; i++) {
                int status = durationStatus[i];
                // Any status outside 0 to 2 is drawn as sober.
                if (status < 0 || status > 2) status = 2;
                // Example: a 300px band, 480 minutes in total and a 120-minute segment give 300 ×
                // 120 / 480 = 75px.
                float w = (right - left) * perDurationTime[i] / allDurationTime;
                paint.setColor(STATUS_COLORS[status]);
                // Clipping at right keeps a segment inside the band when the segments add up to
                // more than allDurationTime.
                canvas.drawRect(x, bottom - height * (3 - status) / 3, Math.min(right, x + w), bottom, paint);
                x += w;
            }
        }
        paint.setColor(0xff434343);
        canvas.drawText(startSleepTime, left, textY, paint);
        canvas.drawText(endSleepTime, right - paint.measureText(endSleepTime), textY, paint);
    }
}
