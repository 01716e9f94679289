/*
 * Tracks each gesture from its down event and, once a drag is judged sideways, refuses to
 * intercept so the child keeps receiving it. That decision lives in horizontalDrag until the
 * gesture ends. All other events still go through SwipeRefreshLayout's own interception logic.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves a sideways drag to the ViewPager inside it: once a gesture has
 * moved more sideways than down, it is not taken for a pull to refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean horizontalDrag;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled touch slop in pixels; sideways moves no larger than this never count as a
        // horizontal drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the drag is judged sideways, the rest of the gesture returns before the
                // superclass call, so the refresh layout never sees those moves.
                if (horizontalDrag)
                    return false;
                float dx = Math.abs(ev.getX() - startX);
                // Both tests must pass. With a slop of 16, a move of dx 20 and dy 5 counts as
                // sideways, while dx 20 and dy 25 is left to the refresh check. Because the start
                // point is fixed, a gesture can still turn sideways later.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing here as well as on down means a cancelled gesture cannot leave the next
                // one blocked.
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
