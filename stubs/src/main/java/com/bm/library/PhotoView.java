// Replacement for PhotoView (bm.library), written for this project: only the members the app calls.
package com.bm.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its drawable whole and centred. Once enabled, two fingers zoom it up to
 * the maximum scale and one finger moves the zoomed picture; a tap still counts as a click. It
 * can animate its picture from, or to, the place described by an Info.
 */
public class PhotoView extends ImageView {

    private boolean enabled;
    private int animaDuring = 300;
    private float maxScale = 2.5f;

    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and move on top of the fit. */
    private final Matrix userMatrix = new Matrix();
    /** A running animation's offset on top of both. */
    private final Matrix animMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentUserScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(maxScale, scale * factor));
                factor = target / scale;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                userMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Enables zoom and move by touch. */
    public void enable() {
        enabled = true;
    }

    /** Where the picture is now. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF image = displayRect();
        image.offset(location[0], location[1]);
        RectF widget = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return new Info(image, widget);
    }

    /** Animates the picture from the place in the info to where it is now. */
    public void animaFrom(Info info) {
        animate(info, true, null);
    }

    /** Animates the picture from where it is now to the place in the info, then runs the callback. */
    public void animaTo(Info info, Runnable completeCallback) {
        animate(info, false, completeCallback);
    }

    public void setAnimaDuring(int during) {
        this.animaDuring = during;
    }

    public int getAnimaDuring() {
        return animaDuring;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before this class's fields exist.
        if (userMatrix != null) {
            userMatrix.reset();
            resetBase();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        userMatrix.reset();
        resetBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBase();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void resetBase() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float currentUserScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The picture's rectangle in view pixels, as drawn now. */
    private RectF displayRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
        }
        return rect;
    }

    /** Keeps a zoomed picture over the view and a small one centred, then draws with all three. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        RectF rect = displayRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        userMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        drawMatrix.postConcat(animMatrix);
        setImageMatrix(drawMatrix);
    }

    private void animate(Info info, final boolean fromInfo, final Runnable completeCallback) {
        RectF current = displayRect();
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF target = new RectF(info.imageRect);
        target.offset(-location[0], -location[1]);
        final Matrix toInfo = new Matrix();
        if (current.width() > 0 && current.height() > 0) {
            toInfo.setRectToRect(current, target, Matrix.ScaleToFit.FILL);
        }
        final float[] end = new float[9];
        toInfo.getValues(end);
        final float[] identity = new float[9];
        new Matrix().getValues(identity);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animaDuring);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float share = fromInfo ? 1f - t : t;
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                values[i] = identity[i] + (end[i] - identity[i]) * share;
            }
            animMatrix.setValues(values);
            applyMatrix();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (fromInfo) {
                    animMatrix.reset();
                    applyMatrix();
                }
                if (completeCallback != null) {
                    completeCallback.run();
                }
            }
        });
        animator.start();
    }
}
