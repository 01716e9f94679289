/*
 * Draws a green 270-degree arc whose start angle follows the uptime clock, and redraws every frame
 * while the view is shown.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy ring: a three-quarter arc turning once every ROUND_MILLIS while the view is shown.
 */
public class RoateView extends View {

    private static final long ROUND_MILLIS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoateView(Context context) {
        this(context, null);
    }

    public RoateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF43A047);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side; the oval is inset by a full stroke, which
        // leaves a margin around the ring.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Example: 300 ms into a 1200 ms round gives a start angle of 90 degrees.
        float angle = 360f * (SystemClock.uptimeMillis() % ROUND_MILLIS) / ROUND_MILLIS;
        canvas.drawArc(oval, angle, 270, false, paint);
        // The frame loop continues only while the view is shown.
        if (isShown())
            postInvalidateOnAnimation();
    }
}
