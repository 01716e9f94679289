// Replacement for the lovely3x ruler view, written for this project: only the members the app calls.
package com.lovely3x.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A ruler that slides under a fixed marker in the middle of the view. Line i stands for
 * startLineValue + i * setupValue; every line whose value is a multiple of ten steps is long and
 * labelled. Lines hang from the top edge (orientation 2, horizontal ruler) or from the left edge
 * (any other orientation, vertical ruler). The marker is markerWidth thick and ratio times the
 * view's thickness long. Dragging the ruler reports each line that reaches the marker, and on
 * release it settles on the nearest line.
 */
public class HeightView extends View {

    public interface OnItemChangedListener {
        void onItemChanged(int index, int value);
    }

    private int orientation = 2;
    private int markerWidth = 6;
    private int markerColor = Color.RED;
    private int lineColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private float textSize = 36;
    private float ratio = 0.5f;
    private int space = 20;
    private int longLineLength = 60;
    private int shortLineLength = 30;
    private int startLineValue;
    private int lines = 100;
    private int setupValue = 1;
    private int currentLineIndex;
    private OnItemChangedListener onItemChangedListener;

    /** How far the ruler has slid, in pixels from line 0. */
    private float offset;
    private float lastTouch;
    private boolean dragging;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeightView(Context context) {
        this(context, null);
    }

    public HeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setMarkerWidth(int markerWidth) {
        this.markerWidth = markerWidth;
        invalidate();
    }

    public void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setSpace(int space) {
        this.space = Math.max(1, space);
        offset = currentLineIndex * this.space;
        invalidate();
    }

    public void setLongLineLength(int longLineLength) {
        this.longLineLength = longLineLength;
        invalidate();
    }

    public void setShortLineLength(int shortLineLength) {
        this.shortLineLength = shortLineLength;
        invalidate();
    }

    public void setStartLineValue(int startLineValue) {
        this.startLineValue = startLineValue;
        invalidate();
    }

    public void setLines(int lines) {
        this.lines = Math.max(1, lines);
        setCurrentLineIndex(currentLineIndex);
    }

    public void setSetupValue(int setupValue) {
        this.setupValue = setupValue;
        invalidate();
    }

    /** Moves the marker to the line without telling the listener. */
    public void setCurrentLineIndex(int index) {
        currentLineIndex = Math.max(0, Math.min(index, lines - 1));
        offset = currentLineIndex * space;
        invalidate();
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.onItemChangedListener = listener;
    }

    private boolean horizontal() {
        return orientation == 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float along = horizontal() ? getWidth() : getHeight();
        float across = horizontal() ? getHeight() : getWidth();
        float center = along / 2f;
        int first = Math.max(0, (int) ((offset - center) / space) - 1);
        int last = Math.min(lines - 1, (int) ((offset + center) / space) + 1);
        paint.setTextSize(textSize);
        paint.setTextAlign(horizontal() ? Paint.Align.CENTER : Paint.Align.LEFT);
        for (int i = first; i <= last; i++) {
            float pos = center + i * space - offset;
            int value = startLineValue + i * setupValue;
            boolean longLine = setupValue != 0 && value % (10 * setupValue) == 0;
            float length = longLine ? longLineLength : shortLineLength;
            paint.setColor(lineColor);
            paint.setStrokeWidth(longLine ? 3 : 2);
            if (horizontal()) {
                canvas.drawLine(pos, 0, pos, length, paint);
            } else {
                canvas.drawLine(0, pos, length, pos, paint);
            }
            if (longLine) {
                paint.setColor(textColor);
                String label = String.valueOf(value);
                if (horizontal()) {
                    canvas.drawText(label, pos, longLineLength + textSize * 1.2f, paint);
                } else {
                    canvas.drawText(label, longLineLength + textSize * 0.4f, pos - (paint.descent() + paint.ascent()) / 2, paint);
                }
            }
        }
        paint.setColor(markerColor);
        paint.setStrokeWidth(markerWidth);
        float markerLength = Math.max(longLineLength, ratio * across);
        if (horizontal()) {
            canvas.drawLine(center, 0, center, markerLength, paint);
        } else {
            canvas.drawLine(0, center, markerLength, center, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = horizontal() ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = position - lastTouch;
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    lastTouch = position;
                    // Dragging towards the start shows higher lines under the marker.
                    offset = Math.max(0, Math.min((lines - 1) * space, offset - delta));
                    updateIndex(Math.round(offset / space));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                updateIndex(Math.round(offset / space));
                offset = currentLineIndex * space;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateIndex(int index) {
        if (index == currentLineIndex) {
            return;
        }
        currentLineIndex = index;
        if (onItemChangedListener != null) {
            onItemChangedListener.onItemChanged(index, startLineValue + index * setupValue);
        }
    }
}
