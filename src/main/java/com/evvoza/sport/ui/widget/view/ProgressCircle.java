/*
 * Paints a full grey ring, then a purple arc over it, with one reused stroke paint; setProgress
 * stores the value and redraws.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey ring with an arc over progress percent of it, starting at the top and running clockwise.
 */
public class ProgressCircle extends View {
    private Paint paint;
    int progress = 0;
    int bgColor = 0xffe6e6e6;
    int progressColor = 0xff6a4fd8;

    public ProgressCircle(Context context) {
        super(context);
        init();
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6 * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke so it fits the square of the shorter side, anchored
        // at the top-left corner.
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        RectF ring = new RectF(half, half, size - half, size - half);
        paint.setColor(bgColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(progressColor);
        // Clamped to 0..100 at draw time, so any int may be stored. Example: 25 gives a 90-degree
        // arc from the top round to the right.
        canvas.drawArc(ring, -90, 360f * Math.max(0, Math.min(100, progress)) / 100, false, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
