/*
 * Draws a red disc with a hold prompt and, while a finger is down, an orange ring whose sweep
 * grows with the time held. ACTION_DOWN stamps downTime and posts the finish runnable; up or
 * cancel removes it, so the listener fires only if the runnable runs first. downTime is shared by
 * the touch handling, the runnable and onDraw, which reads it to size the ring.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvoza.sport.R;

/**
 * Round stop button that fires only after being held for HOLD_MILLIS; a ring fills while it is
 * held, and letting go earlier cancels.
 */
public class LongPressToFinishButton extends View {

    static final long HOLD_MILLIS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private long downTime; // 0 while not held
    private OnFinishListener onFinishListener;
    private final Runnable finish = () -> {
        // Cleared before the listener is notified, so onDraw stops drawing the ring and ends its
        // frame loop.
        downTime = 0;
        invalidate();
        if (onFinishListener != null)
            onFinishListener.onFinish();
    };

    public LongPressToFinishButton(Context context) {
        this(context, null);
    }

    public LongPressToFinishButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // uptimeMillis is the clock postDelayed uses, so the ring reaches full at the
                // moment finish runs.
                downTime = SystemClock.uptimeMillis();
                postDelayed(finish, HOLD_MILLIS);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(finish);
                downTime = 0;
                invalidate();
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * getResources().getDisplayMetrics().density;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, radius - stroke, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(radius / 3);
        canvas.drawText(getContext().getString(R.string.widget_hold_to_finish), cx, cy + radius / 9, paint);
        if (downTime > 0) {
            // Example: 750 ms held of 1500 gives 0.5, a 180-degree sweep from the top. The value
            // is capped at 1 in case a frame lands after the deadline.
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - downTime) / (float) HOLD_MILLIS);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xFFFFA000);
            // Inset by half the stroke so the stroke's outer edge stays inside the view.
            ring.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
            canvas.drawArc(ring, -90, 360 * progress, false, paint);
            // Keeps the ring animating each frame until downTime is cleared.
            postInvalidateOnAnimation();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
