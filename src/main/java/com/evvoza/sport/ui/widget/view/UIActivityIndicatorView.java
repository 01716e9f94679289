/*
 * Draws twelve rounded grey spokes around the view's centre and animates them with a runnable that
 * reposts itself on the view's message queue. start posts the runnable once. Each tick advances
 * step, redraws and posts itself again, and stop or detaching from the window removes it. onDraw
 * picks each spoke's opacity from running and step.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner of twelve spokes whose bright spoke goes round between start() and stop(); stopped, all
 * spokes are dim.
 */
public class UIActivityIndicatorView extends View {

    private static final int SPOKES = 12;
    private static final long STEP_MILLIS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int step;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // step wraps from 11 back to 0 and is not reset by stop, so a restart continues from
            // the last bright spoke.
            step = (step + 1) % SPOKES;
            invalidate();
            postDelayed(this, STEP_MILLIS);
        }
    };

    public UIActivityIndicatorView(Context context) {
        this(context, null);
    }

    public UIActivityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (!running) {
            running = true;
            // The running guard keeps repeated start calls from queueing a second tick, which
            // would advance step twice per interval.
            postDelayed(tick, STEP_MILLIS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(radius / 6);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < SPOKES; i++) {
            // The spoke at step is brightest and the ones behind it fade.
            int age = (step - i + SPOKES) % SPOKES;
            // Integer maths lowers opacity by about 17 per spoke of age: age 0 gives 255, and age
            // 11 gives 255 - 2200 / 12 = 72. When stopped, every spoke uses 70.
            int alpha = running ? 255 - age * 200 / SPOKES : 70;
            paint.setColor((alpha << 24) | 0x757575);
            // The line runs from half the radius out towards the rim, pulled in by half the stroke
            // width so the round cap stays inside the view.
            canvas.drawLine(0, -radius / 2, 0, -radius + paint.getStrokeWidth() / 2, paint);
            // Each turn is 30 degrees clockwise, so spoke i sits at i × 30 degrees from the top
            // and a growing step moves the bright spoke clockwise.
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
    }
}
