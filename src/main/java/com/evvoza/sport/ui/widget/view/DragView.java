/*
 * Moves by translationY instead of by layout. The intercept hook lets children keep taps until the
 * finger travels past the touch slop. After that, onTouchEvent shifts the view by each move's
 * delta and clamps the result.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Panel the user drags up and down with a finger; it stays inside its parent, keeping at least
 * its top strip in view. Taps still reach its children.
 */
public class DragView extends RelativeLayout {

    private final int touchSlop;
    private float startY, lastY;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the translation also moves the view's own
            // coordinate frame.
            startY = lastY = ev.getRawY();
            return false;
        }
        // Vertical travel beyond the slop takes the gesture from the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - startY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float y = getTranslationY() + event.getRawY() - lastY;
            View parent = (View) getParent();
            float strip = 48 * getResources().getDisplayMetrics().density;
            // The lower limit keeps the top at least 48 dp above the parent's bottom. Without a
            // parent there is no lower clamp.
            float max = parent == null ? y : parent.getHeight() - getTop() - strip;
            // -getTop() stops the view from rising above its parent's top edge.
            setTranslationY(Math.max(-getTop(), Math.min(max, y)));
        }
        // This is updated on every event, including down, so the next move's delta starts from
        // here.
        lastY = event.getRawY();
        return true;
    }
}
