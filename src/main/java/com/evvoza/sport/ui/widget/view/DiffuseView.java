/*
 * Draws a search pulse with no per-frame state: start() records a start time, and while running
 * each onDraw derives every ring's radius and transparency from the elapsed time and asks for
 * another frame. stop() clears the flag, so the next draw shows only the centre dot and requests
 * nothing more.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Searching animation: a dot in the centre with rings that spread from it and fade out, running
 * between start() and stop().
 */
public class DiffuseView extends View {

    private static final long PERIOD_MILLIS = 2400;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard keeps a repeated start() from resetting startTime, which would make the rings
        // jump back to the centre.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float core = maxRadius / 4;
        if (running) {
            // Elapsed time in periods: 3600 ms after start gives 1.5.
            float time = (SystemClock.uptimeMillis() - startTime) / (float) PERIOD_MILLIS;
            for (int i = 0; i < RINGS; i++) {
                // Each ring is a third of a period behind the next. At time 1.5 the phases are
                // 0.5, 0.833 and 0.167.
                float phase = (time + i / (float) RINGS) % 1f;
                // Alpha falls linearly from 160 at phase 0 to 0 at phase 1 and is shifted into the
                // top byte of the RGB colour.
                paint.setColor(0x1E88E5 | ((int) (160 * (1 - phase)) << 24));
                canvas.drawCircle(cx, cy, core + (maxRadius - core) * phase, paint);
            }
            // A new frame is requested only while running, so the loop ends on the first draw
            // after stop().
            postInvalidateOnAnimation();
        }
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(cx, cy, core, paint);
    }
}
