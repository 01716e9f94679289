package com.evvoza.sport.ui.homepage.step.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evvoza.sport.R;
import com.evvoza.sport.utils.LogUtil;

/**
 * 通告总任务步数
 */

public class FirstpageProgressBar extends View {
    private static final String TAG = FirstpageProgressBar.class.getSimpleName();

    private OnProgressChangeListener changeListener;

    private Paint paint;

    private int circleColor;
    private int progressColor;
    private float roundWidth;
    /**
     * Divisor in onDraw; integer division makes 0 throw ArithmeticException, so it must be
     * positive before the first draw.
     */
    private int max;
    private int progress;
    /**
     * centerX, centerY and radius are set in onSizeChanged and stay 0 until the first layout.
     */
    private int centerX;
    private int centerY;
    private int radius;
    private int innerRadius;
    private int outerRadius;
    private int dotColor;
    private float dotSize;
    private float dotRadius;//大圆点半径
    private float dotStrokeWidth;//大圆点画笔半径
    private int margin;
    private ObjectAnimator animator;
    /**
     * Only the fromStart animation sets this: true when its target exceeds a quarter of max.
     */
    private boolean overOneFour;
    private boolean animating = false;
    /**
     * Set by callers to make the next setAniStep animate from zero; setAniStep clears it.
     */
    public boolean fromStart;
    /**
     * Target of the last animation started; the next non-initial animation starts from it.
     */
    private int lastPosStep = 0;


    public FirstpageProgressBar(Context context) {
        this(context, null);
    }

    public FirstpageProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstpageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        circleColor = typedArray.getColor(
                R.styleable.RoundProgressBar_backColor, Color.RED);
        progressColor = typedArray.getColor(
                R.styleable.RoundProgressBar_progressColor, Color.GREEN);
        roundWidth = typedArray.getDimension(
                R.styleable.RoundProgressBar_roundWidth, 3);
        dotColor = typedArray.getColor(
                R.styleable.RoundProgressBar_dotColor, Color.GREEN);
        dotSize = typedArray.getDimension(
                R.styleable.RoundProgressBar_dotSize, 15);
        max = typedArray.getInteger(
                R.styleable.RoundProgressBar_max, 100);
        dotRadius = typedArray.getDimension(R.styleable.RoundProgressBar_dot_radius, 3f);
        dotStrokeWidth = typedArray.getDimension(R.styleable.RoundProgressBar_dot_stroke_width, 2);

        typedArray.recycle();
        margin = 10;

    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // This first pass uses whatever stroke width the paint last had: 0, a hairline, on the
        // first draw, and dotStrokeWidth after that.
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);


        // For example, progress 2500 with max 10000 gives 90 degrees. progress * 360 exceeds the
        // int range once progress passes about 5.96 million.
        int angle = progress * 360 / max;

        paint.setStrokeWidth(roundWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);

        paint.setStyle(Paint.Style.STROKE);

        // In Canvas angles 270 is the top of the circle, and the sweep runs clockwise from there.
        canvas.drawArc(oval, 270, angle, false, paint);

        paint.setStrokeWidth(dotStrokeWidth);
        //小圈初始位置
        PointF pointF = ChartUtil.pointOnArc(centerX, centerY, radius, 0, 270);
        // Angle 0 on top of base 270 gives (cx, cy - radius), the top, where the arc starts. Both
        // dots are rings in the progress colour because the paint is still in stroke style.
        canvas.drawCircle(pointF.x, pointF.y, dotRadius, paint);

        //小圈运动位置
        PointF point2f = ChartUtil.pointOnArc(centerX, centerY, radius,  progress * 360 / max, 270);
        // This uses the same angle as the arc, so the dot sits on the arc's end: 90 degrees gives
        // (270 + 90) % 360 = 0, which is (cx + radius, cy).
        canvas.drawCircle(point2f.x, point2f.y, dotRadius, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 300×400 view with roundWidth 3 gives centre (150, 200), min 150, and
        // radius 150 - 1.5 - 10 = 138.5, truncated to 138.
        centerX = w / 2;
        centerY = h / 2;
        int min = Math.min(centerX, centerY);
        radius = (int) (min - roundWidth / 2f - margin);
        innerRadius = (int) (radius - margin * 1.5f);
        outerRadius = (int) (radius + margin * 1.5f);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public synchronized int getMax() {
        return max;
    }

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
     * ObjectAnimator calls this on every frame through the "progress" property. Negative values
     * throw, and values above max are clamped, so 120 with max 100 stores 100. postInvalidate lets
     * the call come from a thread other than the UI thread.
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
            postInvalidate();
        }
    }

    /**
     * The first call after fromStart animates from 0. Later calls continue from lastPosStep. If an
     * animation is still running on that first call, no new one starts, yet lastPosStep still
     * moves to step.
     */
    public void setAniStep(int step) {
        if (fromStart) {
            LogUtil.d(TAG, "setAniStep: 从0开始画圈的");
            if (animator == null || !animator.isRunning()) {
                animator = ObjectAnimator.ofInt(this, "progress", 0, step);
                // max / 4 is integer division. With max 10000 the threshold is 2500: step 3000
                // runs for 2000 ms and step 2000 runs for 800 ms. No interpolator is set, so the
                // ObjectAnimator default applies.
                if (step > (max / 4)) {
                    overOneFour = true;
                    animator.setDuration(2000);
                } else {
                    overOneFour = false;
                    animator.setDuration(800);
                }
                animator.start();
            }
            //重置最后位置
            lastPosStep = step;
            // Every later call goes through setAniLastPosStep until a caller sets fromStart again.
            fromStart = false;
        } else {
            LogUtil.d(TAG, "setAniStep: 从上个地点同步的");
            setAniLastPosStep(step);
        }
    }

    public void setAniLastPosStep(int step) {
        int from = lastPosStep;
        // cancel leaves progress at its current frame, so starting from it avoids a jump. For
        // example, with last target 4000, the bar drawn at 3200 and a new step of 5000, the
        // animation runs from 3200 to 5000.
        if (animator != null && animator.isRunning()) {
            from = getProgress();
            animator.cancel();
        }
        // Runs a linear 1 s animation from the last target, or from the drawn value if an
        // animation was running, to the new one. A lower step animates backwards.
        animator = ObjectAnimator.ofInt(this, "progress", from, step);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
        //重置最后位置
        lastPosStep = step;
    }

    /**
     * Reflects only the most recent animation started from zero.
     */
    public boolean getIsOverOneFour() {
        return overOneFour;
    }

    public int getCricleColor() {
        return circleColor;
    }

    /**
     * None of these appearance setters invalidate, so a change shows at the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return progressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setChangeListener(OnProgressChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnProgressChangeListener {
    }

    public static class ChartUtil {
        /**
         * The angle is in degrees, clockwise from the positive x axis in screen coordinates with y
         * pointing down. Each quadrant is reduced to a reference angle with signs flipped to
         * match, so the result equals (cx + cos·r, cy + sin·r). For example, 45 gives about (cx +
         * 0.707r, cy + 0.707r), lower right.
         */
        public static PointF pointOnCircle(float cx, float cy, float radius, float angle) {
            float ptx, pty;
            double tmp = (float) ((angle) * Math.PI / 180);
            if (angle < 90) {
                ptx = cx + (float) Math.cos(tmp) * radius;
                pty = cy + (float) Math.sin(tmp) * radius;
            } else if (angle == 90) {
                ptx = cx;
                pty = cy + radius;
            } else if (angle > 90 && angle < 180) {
                angle = 180 - angle;
                tmp = (float) ((angle) * Math.PI / 180);
                ptx = cx - (float) Math.cos(tmp) * radius;
                pty = cy + (float) Math.sin(tmp) * radius;
            } else if (angle == 180) {
                ptx = cx - radius;
                pty = cy;
            } else if (angle > 180 && angle < 270) {
                angle = angle - 180;
                tmp = (float) ((angle) * Math.PI / 180);
                ptx = cx - (float) Math.cos(tmp) * radius;
                pty = cy - (float) Math.sin(tmp) * radius;
            } else if (angle == 270) {
                ptx = cx;
                pty = cy - radius;
            } else {
                angle = 360 - angle;
                tmp = (float) ((angle) * Math.PI / 180);
                ptx = cx + (float) Math.cos(tmp) * radius;
                pty = cy - (float) Math.sin(tmp) * radius;
            }
            return new PointF(ptx, pty);
        }

        /**
         * Adds the base rotation and wraps the sum: base 270 plus 135 is 405, and 405 % 360 is 45.
         * That point is lower right, 135 degrees clockwise from the top.
         */
        public static PointF pointOnArc(float cx, float cy, float radius, float angle, float baseRotateAngle) {
            PointF pt = pointOnCircle(cx, cy, radius, (baseRotateAngle + angle) % 360);
            return pt;
        }
    }

}
