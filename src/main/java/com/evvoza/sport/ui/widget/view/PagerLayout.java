package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Lock cover over the sport screen: it takes every touch, and dragging it more than a third of
 * its width to the right slides it away and reports smoothEnd (unlocked); a shorter drag snaps
 * back.
 */
public class PagerLayout extends FrameLayout {

    private float downX;
    private ISmoothEvent smoothEvent;

    public PagerLayout(Context context) {
        this(context, null);
    }

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothEvent(ISmoothEvent event) {
        smoothEvent = event;
    }

    /** Slides the cover in from the right. */
    public void show() {
        animate().cancel();
        setTranslationX(getWidth());
        animate().translationX(0).setDuration(250);
    }

    /** Slides the cover out to the right without reporting an unlock. */
    public void hide() {
        animate().cancel();
        animate().translationX(getWidth()).setDuration(250);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                downX = event.getRawX() - getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(Math.max(0, event.getRawX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationX() > getWidth() / 3f) {
                    animate().translationX(getWidth()).setDuration(200).withEndAction(() -> {
                        if (smoothEvent != null)
                            smoothEvent.smoothEnd();
                    });
                } else {
                    animate().translationX(0).setDuration(200);
                }
                break;
        }
        return true;
    }

    public interface ISmoothEvent {
        void smoothEnd();
    }
}
