// Replacement for NumberPickerView, written for this project: only the members the app calls.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical picker over a list of words: the picked one is drawn large in the middle between two
 * lines, its neighbours smaller above and below. Dragging up or down moves the pick one row per
 * row height; a tap above or below the middle steps one row. Each change of the picked index is
 * reported to the listener as (old index, new index).
 */
public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_ROWS = 5;

    private String[] displayedValues = new String[0];
    private int pickedIndex;
    private boolean wrapSelectorWheel;
    private OnValueChangeListener onValueChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float rowHeight;

    private float downY;
    private float dragOffset;
    private boolean dragged;
    private final int touchSlop;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    /**
     * Only what View itself reads from attrs is applied; unlike the library, no picker attributes
     * such as colours or the number of shown rows are read from XML.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                context.getResources().getDisplayMetrics());
        rowHeight = textSize * 2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Shows the words and picks the given index. With wrapSelectorWheel the list runs round from
     * the last word to the first. The listener is not told of this pick.
     */
    public void setDisplayedValuesAndPickedIndex(String[] displayedValues, int pickedIndex, boolean wrapSelectorWheel) {
        this.displayedValues = displayedValues == null ? new String[0] : displayedValues;
        this.wrapSelectorWheel = wrapSelectorWheel;
        this.pickedIndex = Math.max(0, Math.min(pickedIndex, this.displayedValues.length - 1));
        this.dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (textSize * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (rowHeight * SHOWN_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = displayedValues.length;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        int rows = (int) (getHeight() / rowHeight) / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = pickedIndex + i;
            if (wrapSelectorWheel) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * rowHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * 2));
            textPaint.setTextSize(textSize * (1f - 0.35f * distance));
            textPaint.setColor(i == 0 && dragOffset == 0 ? Color.BLACK : Color.GRAY);
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(displayedValues[index], centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || displayedValues.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragged && Math.abs(dy) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    dragOffset = dy;
                    // Each full row dragged moves the pick by one; the rest stays as offset.
                    int steps = (int) (dragOffset / rowHeight);
                    if (steps != 0) {
                        moveBy(-steps);
                        downY += steps * rowHeight;
                        dragOffset = event.getY() - downY;
                    }
                    invalidate();
                }
                return true;
            // A released drag settles by at most one row, at once and without fling or scroll
            // animation, unlike the library, which scrolls to the nearest row.
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    if (Math.abs(dragOffset) > rowHeight / 2) {
                        moveBy(dragOffset > 0 ? -1 : 1);
                    }
                } else {
                    float centerY = getHeight() / 2f;
                    if (event.getY() < centerY - rowHeight / 2) {
                        moveBy(-1);
                    } else if (event.getY() > centerY + rowHeight / 2) {
                        moveBy(1);
                    }
                    performClick();
                }
                dragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int rows) {
        int count = displayedValues.length;
        int oldIndex = pickedIndex;
        int newIndex = pickedIndex + rows;
        if (wrapSelectorWheel) {
            newIndex = ((newIndex % count) + count) % count;
        } else {
            newIndex = Math.max(0, Math.min(newIndex, count - 1));
        }
        if (newIndex == oldIndex) {
            return;
        }
        pickedIndex = newIndex;
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldIndex, newIndex);
        }
    }
}
