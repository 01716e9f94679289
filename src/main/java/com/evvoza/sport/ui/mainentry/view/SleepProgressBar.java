/*
 * Draws a circular track with two draggable thumbs and an arc running clockwise from the start
 * thumb to the target thumb, both placed by integer values scaled against max with zero at the top
 * of the ring. Size changes fix the center, ring radius and a touch band around the ring; a press
 * inside that band and on a thumb's bounds picks which value a drag moves. dispatchTouchEvent
 * decides whether the gesture is taken and keeps the parent from intercepting it, then hands DOWN
 * and MOVE to onTouchEvent, which turns each touch angle into the chosen value and redraws. Touch
 * is ignored until setTouchable(true).
 */
package com.evvoza.sport.ui.mainentry.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.intf.ITouchListener;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

public class SleepProgressBar extends View {


    final String TAG = SleepProgressBar.class.getSimpleName();

    private Drawable startThumb;

    private Drawable targetThumb;

    private Paint circlePaint;

    private Paint progressPaint;

    /**
     * Start thumb position in units of max; the arc begins here, and it is written by setProgress
     * or by dragging the start thumb.
     */
    private int progress = 0;

    /**
     * Target thumb position in the same units; the arc ends here, or 720 units later when
     * totalSleepTime is at least 720.
     */
    private int targetProgress = 50;

    private int totalSleepTime = 0;

    private int circleColor;

    private int circleProgressColor;

    private int startColor;

    private int centerX;

    private int centerY;

    private int radius;

    private float textSize;

    private float roundWidth;

    /**
     * Units for one full turn; onDraw and hitTest divide by it, so it must be nonzero before they
     * run.
     */
    private int max;

    private float innerPadding;
    private float strokeWidth;

    enum DragType {
        START,
        TARGET,
        OUT
    }

    /**
     * Which thumb the current press grabbed; chosen on ACTION_DOWN and read by
     * updateProgressFromTouch, where OUT moves neither value.
     */
    DragType dragType = DragType.OUT;

    /**
     * Inner and outer radii of the band in which a press counts as on the ring, set in
     * onSizeChanged; both are zero before the first layout.
     */
    private int minTouchRadius;
    private int maxTouchRadius;

    /**
     * Set from a press on the ring until UP or CANCEL; MOVE only updates a value while it is true.
     */
    private boolean downOnArc = false;

    /**
     * Half the target thumb's height, reserved between the ring and the view edge and used to
     * widen the touch band.
     */
    private int outerThumbPadding;

    ITouchListener touchListener;

    /**
     * False by default, and while false both touch methods pass on every event without changing
     * any state.
     */
    boolean touchable = false;

    public SleepProgressBar(Context context) {
        this(context, null);
    }

    public SleepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Attributes are read by position in the RoundProgressBar styleable, so reordering that
        // styleable changes which value each line receives.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        circleColor = typedArray.getColor(4, Color.RED);
        circleProgressColor = typedArray.getColor(5, Color.GREEN);
        roundWidth = typedArray.getDimension(6, 3);
        startColor = typedArray.getColor(7, Color.GREEN);
        textSize = typedArray.getDimension(8, 15);
        max = typedArray.getInteger(0, 100);
        innerPadding = typedArray.getDimension(2, 3);
        strokeWidth = typedArray.getDimension(3, 2);
        typedArray.recycle();

        startThumb = getResources().getDrawable(R.mipmap.smshezhi);
        int thumbHalfHeight = startThumb.getIntrinsicHeight() / 2;
        int thumbHalfWidth = startThumb.getIntrinsicWidth() / 2;
        // Bounds centered on the origin let each thumb be drawn centered on a ring point after the
        // canvas is translated there; hitTest offsets these same bounds.
        startThumb.setBounds(-thumbHalfWidth, -thumbHalfHeight, thumbHalfWidth, thumbHalfHeight);

        targetThumb = getResources().getDrawable(R.mipmap.taiyang);
        thumbHalfHeight = targetThumb.getIntrinsicHeight() / 2;
        thumbHalfWidth = targetThumb.getIntrinsicWidth() / 2;
        targetThumb.setBounds(-thumbHalfWidth, -thumbHalfHeight, thumbHalfWidth, thumbHalfHeight);
        // thumbHalfHeight now holds the target thumb's value, so the padding follows that drawable
        // rather than the start thumb.
        outerThumbPadding = thumbHalfHeight;
        LogUtil.d(TAG, "paddingOuterThumb : " + outerThumbPadding);
        LogUtil.d(TAG, "thumbHalfWidth : " + thumbHalfWidth);
        progressPaint.setColor(circleProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        // progressPaint draws the arc; its color is fixed here from the attribute value.
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(roundWidth);
        circlePaint.setAntiAlias(true);

        // The full track is drawn first so the arc and thumbs paint over it.
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // With both values at zero only the bare track is drawn.
        if (progress == targetProgress && progress == 0) return;

        // Values become degrees by integer division, then offset by 270 so zero sits at the top:
        // with max 100, a value of 25 gives 90, and 90 + 270 is 0 mod 360, the 3 o'clock point.
        PointF startPoint = ChartUtil.getPointOnCircleWithOffset(centerX, centerY, radius, progress * 360 / max, 270);
        PointF targetPoint = ChartUtil.getPointOnCircleWithOffset(centerX, centerY, radius, targetProgress * 360 / max, 270);

        float startAngle = progress * 360 / max + 270;

        int endProgress = targetProgress;
        if(totalSleepTime >= 12*60){
            endProgress = targetProgress + 12*60;
        }

        // Sweep is end minus start in degrees, wrapped once into the positive range: with max
        // 1440, progress 1320 (330 degrees) and target 420 (105 degrees) give -225, plus 360 is a
        // 135 degree clockwise arc.
        float endAngle = endProgress * 360 / max - progress * 360 / max;
        if (endAngle < 0) endAngle += 360;


        circlePaint.setStrokeWidth(roundWidth);

        circlePaint.setColor(circleProgressColor);
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        circlePaint.setStyle(Paint.Style.STROKE);
        // drawArc measures angles clockwise from 3 o'clock like getPointOnCircle, so startAngle
        // lines up with the start thumb.
        canvas.drawArc(rectF, startAngle, endAngle, false, progressPaint);
        LogUtil.d(TAG, " 是否起床 startAngle: " + startAngle + " endAngle: " + endAngle + " 开始点progress: " + progress + " targetProgress: " + targetProgress);
        circlePaint.setStrokeWidth(strokeWidth);

        // Each thumb gets its own save/restore pair so the translation to one point does not carry
        // over to the next.
        canvas.save();
        canvas.translate(startPoint.x, startPoint.y);
        if (downOnArc){
            startThumb.draw(canvas);
        }else {
            startThumb.draw(canvas);
        }

        canvas.restore();

        canvas.save();
        canvas.translate(targetPoint.x, targetPoint.y);
        targetThumb.draw(canvas);

        canvas.restore();
    }

    /**
     * Offsets each thumb's origin-centered bounds to that thumb's current ring point and tests the
     * touch against them; the target thumb is checked first, so where the two overlap a press
     * grabs the target.
     */
    public DragType hitTest(int x, int y) {
        Rect startBounds = targetThumb.getBounds();
        PointF targetPoint = ChartUtil.getPointOnCircleWithOffset(centerX, centerY, radius, targetProgress * 360 / max, 270);
        Rect temp = new Rect();
        temp.set(startBounds.left + (int) targetPoint.x, startBounds.top + (int) targetPoint.y,
                startBounds.right + (int) targetPoint.x, startBounds.bottom + (int) targetPoint.y);

        Rect endBounds = startThumb.getBounds();
        PointF startPoint = ChartUtil.getPointOnCircleWithOffset(centerX, centerY, radius, progress * 360 / max, 270);
        Rect temp1 = new Rect();
        temp1.set(endBounds.left + (int) startPoint.x, endBounds.top + (int) startPoint.y,
                endBounds.right + (int) startPoint.x, endBounds.bottom + (int) startPoint.y);
        if (temp.contains(x, y)) {
            return DragType.TARGET;
        } else if (temp1.contains(x, y)) {
            return DragType.START;
        } else {
            return DragType.OUT;
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnTouchListener(ITouchListener touchListener) {
        this.touchListener = touchListener;
    }


    /**
     * Returning false on ACTION_DOWN means this view receives no further events of that gesture;
     * when a thumb is hit, the parent is told not to intercept and the event reaches onTouchEvent
     * through super. The touch listener is told true while a drag holds the gesture and false
     * otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchable) return false;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        LogUtil.d(TAG, " ontouch view....downOnArc: " + downOnArc + "  事件：" + action);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the ring band lets the parent intercept and reports false to the
                // listener.
                if (!isTouchOnRing(x, y)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if(touchListener != null){
                        touchListener.onTouch(false);
                    }
                    return false;
                }
                dragType = hitTest(x, y);
                if (dragType == DragType.OUT) {
                    downOnArc = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if(touchListener != null){
                        touchListener.onTouch(false);
                    }
                    return false;
                }

                LogUtil.d(TAG, " ontouch view....downOnArc: " + downOnArc + "  事件：点击下拉了。。");
                downOnArc = true;
                updateProgressFromTouch(x, y);
                getParent().requestDisallowInterceptTouchEvent(true);
                if(touchListener != null){
                    touchListener.onTouch(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (downOnArc) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if(touchListener != null){
                        touchListener.onTouch(true);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL clear the drag state, let the parent intercept again and return
                // without passing the event to super.
                downOnArc = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if(touchListener != null){
                    touchListener.onTouch(false);
                }
                return false;

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) return super.onTouchEvent(event);

        // While a device is connected with auto sync enabled the values cannot be edited: a toast
        // is shown and the event is refused.
        if (MyApplication.deviceConnected && MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getContext().getString(R.string.bracelet_synching));
            return false;
        }

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchOnRing(x, y)) {
                    dragType = hitTest(x, y);
                    if (dragType == DragType.OUT) downOnArc = false;
                    LogUtil.d(TAG, " ontouch view....downOnArc: " + downOnArc + "  事件：点击下拉了。。");
                    downOnArc = true;
                    updateProgressFromTouch(x, y);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }

            case MotionEvent.ACTION_MOVE:
                if (downOnArc) {
                    updateProgressFromTouch(x, y);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_CANCEL:
                downOnArc = false;
                break;
            case MotionEvent.ACTION_UP:
                downOnArc = false;
                invalidate();
                // The listener gets max and both values when the finger lifts; an
                // InterruptedException it throws is only printed.
                if (changeListener != null) {
                    try {
                        changeListener.onProgressChanged(max, progress, targetProgress);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                downOnArc = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // Radius leaves room for half the stroke plus the thumb padding inside the smaller
        // half-dimension: for a 400 by 300 view with roundWidth 10 and padding 20, radius is 150 -
        // 5 - 20 = 125 and the touch band runs from 95 to 155.
        radius = (int) (Math.min(centerX, centerY) - roundWidth / 2 - outerThumbPadding);
        minTouchRadius = (int) (radius - outerThumbPadding * 1.5f);
        maxTouchRadius = (int) (radius + outerThumbPadding * 1.5f);
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d(TAG, "onSizeChanged : " + getWidth() + " heigh: " + getHeight());

    }

    /**
     * Turns the touch angle around the view center into a value for the thumb chosen by dragType,
     * then redraws; with OUT nothing changes but the redraw still happens.
     */
    private void updateProgressFromTouch(int x, int y) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        double angle = Math.atan2(y - centerY, x - centerX);
        // Normalize the angle to [0, 2) in units of π so dragging above the horizontal line gives no negative values
        angle = (angle / Math.PI + 2) % 2;
        // Shift the angle by 90 degrees so that 0 is at the top of the circle
        angle = (angle + 0.5) % 2;


        // The angle is now in [0, 2) with 0 at the top, growing clockwise, and half of it times
        // max gives the value: a touch straight right of center gives atan2 0, then 0.5, so with
        // max 100 the value is 25, where onDraw places 25.
        if (dragType == DragType.START) {
            progress = (int) (angle * max / 2);
        } else if (dragType == DragType.TARGET) {
            targetProgress = (int) (angle * max / 2);
        }
        invalidate();
    }

    /**
     * Both bounds are inclusive, and distance is measured from the center of the current width and
     * height.
     */
    private boolean isTouchOnRing(int x, int y) {
        double distance = distanceFromCenter(x, y);
        return distance >= minTouchRadius && distance <= maxTouchRadius;
    }

    private double distanceFromCenter(int x, int y) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        return Math.hypot(x - centerX, y - centerY);
    }

    private OnProgressChangeListener changeListener;

    public synchronized int getMax() {
        return max;
    }

    /**
     * Zero is accepted; neither stored value is clamped and no redraw is requested.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Values above max are clamped, so with max 100 a call with 130 stores 100; no redraw is
     * requested, so the change shows on the next draw.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
        }
    }

    public synchronized void setTargetProgress(int targetProgress) {
        if (this.targetProgress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (this.targetProgress > max) {
            this.targetProgress = max;
        }
        if (this.targetProgress <= max) {
            this.targetProgress = targetProgress;
        }
    }

    /**
     * Zero and negative values are rejected; postInvalidate queues a redraw and may be called off
     * the UI thread, and from 720 up onDraw extends the arc's end.
     */
    public synchronized void setTotalSleepTime(int totalSleepTime){
        if(totalSleepTime <= 0){
            throw new IllegalArgumentException("progress not less than 0");
        }

        this.totalSleepTime = totalSleepTime;
        postInvalidate();
    }


    public void setChangeListener(OnProgressChangeListener listener) {
        this.changeListener = listener;
    }

    public int getCricleColor() {
        return circleColor;
    }

    /**
     * onDraw reapplies circleColor on each pass, so the new color shows on the next draw; no
     * redraw is requested.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * The track stroke uses the new width on the next draw, while radius and touch band change
     * only at the next onSizeChanged.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


    /**
     * onTouchEvent calls this on ACTION_UP and catches the InterruptedException it declares.
     */
    public interface OnProgressChangeListener {

        void onProgressChanged(int max, int progress,int targetProgress) throws InterruptedException;
    }


    /**
     * Utility class for getting a point on a circle's circumference at a given angle.
     */
    public static class ChartUtil {

        /**
         * Gets a point on the circumference given an angle, measured clockwise in screen coordinates.
         *
         * @param cx     The x position of the center.
         * @param cy     The y position of the center.
         * @param radius The radius.
         * @param angle  The angle where 0 is at a 3 o clock position.
         */
        public static PointF getPointOnCircle(float cx, float cy, float radius, float angle) {
            float x = 0;
            float y = 0;

            float angleRads = (float) (Math.PI * angle / 180.0F);

            // Each quadrant uses its reference angle with signs set by hand, and exact multiples
            // of 90 return exact points: angle 300 reaches the last branch with trueAngle 60,
            // giving x = cx + 0.5 * radius and y = cy - 0.866 * radius, above and right of center.
            if (angle < 90) {

                x = (float) Math.cos(angleRads) * radius;
                y = (float) Math.sin(angleRads) * radius;

                x += cx;
                y += cy;

            } else if (angle == 90) {
                x = cx;
                y = cy + radius;

            } else if (angle > 90 && angle < 180) {
                angleRads = (float) (Math.PI * (180 - angle) / 180.0F);

                x = (float) Math.cos(angleRads) * radius;
                y = (float) Math.sin(angleRads) * radius;
                x = cx - x;
                y = cy + y;
            } else if (angle == 180) {
                x = cx - radius;
                y = cy;
            } else if (angle > 180 && angle < 270) {
                angleRads = (float) (Math.PI * (angle - 180) / 180.0F);

                x = (float) Math.cos(angleRads) * radius;
                y = (float) Math.sin(angleRads) * radius;
                x = cx - x;
                y = cy - y;

            } else if (angle == 270) {
                x = cx;
                y = cy - radius;

            } else {
                float trueAngle = 360 - angle;

                angleRads = (float) (Math.PI * trueAngle / 180.0F);

                x = (float) Math.cos(angleRads) * radius;
                y = (float) Math.sin(angleRads) * radius;

                x = cx + x;
                y = cy - y;

            }

            return new PointF(x, y);
        }

        /**
         * With offset 270, angle 0 maps to 270, the top of the circle, and angle 90 maps to 0, the
         * 3 o'clock point.
         */
        public static PointF getPointOnCircleWithOffset(float cx, float cy, float radius, float angle, float offset) {
            return getPointOnCircle(cx, cy, radius, (angle + offset) % 360);
        }
    }

}
