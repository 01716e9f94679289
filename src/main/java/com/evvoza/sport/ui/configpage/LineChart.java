/*
 * Custom view that stores a paint colour, a maximum and a progress value given by its callers; its
 * onDraw only performs View's own drawing. Only the Context-plus-AttributeSet constructor is
 * provided, the one used by layout inflation.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    Paint paint;
    int progress;
    int maxValue;
    private Context context;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public void setBgColor(int color) {
        paint.setColor(color);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
