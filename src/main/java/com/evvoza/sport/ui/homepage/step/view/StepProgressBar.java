/*
 * Draws a circular step ring: a white outline, a coloured base ring, a progress arc that starts at
 * the top and runs clockwise, and two dots marking the start and the current end of the arc.
 * Shared state is progress over max, which onDraw turns into degrees, plus the centre and radius
 * that onSizeChanged must set before any draw. Progress changes come through setProgress, either
 * directly or from an ObjectAnimator that drives the "progress" property by calling that setter.
 * All animate and setAniStep methods share one animator field and lastPos, so each new animation
 * first cancels or reuses the running one.
 */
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

public class StepProgressBar extends View {

    private static final String TAG = StepProgressBar.class.getSimpleName();
    private boolean hasStarted = false;
    private OnProgressChangeListener listener;
    /**
     * centerX, centerY and radius are set only in onSizeChanged; progress is kept within 0..max by
     * setProgress.
     */
    private int centerX, centerY, radius, progress, max, maxRadius, minRadius;
    private int lastPos = 0;
    /**
     * Written only by the first setAniStep animation: true when its target is above max/4.
     */
    private boolean isOverOneFour;
    //画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel inset taken off the radius so the ring and dots stay inside the view bounds.
     */
    private int offset;
    //动画
    private ObjectAnimator animator;

    /**
     * Set by callers and cleared by setAniStep after it starts the first animation from 0.
     */
    public boolean firstAniStep;
    private int cricleColor;
    private int cricleProgressColor;

    private float roundWidth;
    private int dotColor;
    private float dotSize;

    // 圆点半径
    private float pointRadius;
    // 圆点线宽
    private float progressStrokeWidth;

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        //圆环的颜色
        cricleColor = mTypedArray.getColor(4, Color.RED);
        //圆环进度的颜色
        cricleProgressColor = mTypedArray.getColor(5, Color.GREEN);
        //圆环的宽度
        roundWidth = mTypedArray.getDimension(6, 3);
        // 圆点颜色
        dotColor = mTypedArray.getColor(7, Color.GREEN);
        // 圆点大小
        dotSize = mTypedArray.getDimension(8, 15);

        max = mTypedArray.getInteger(0, 100);

        pointRadius = mTypedArray.getDimension(2, 3);
        progressStrokeWidth = mTypedArray.getDimension(3, 2);

        //回收
        mTypedArray.recycle();
        // Raw pixels, not scaled by screen density.
        offset = 10;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This outline uses whatever stroke width the shared paint last had: progressStrokeWidth
        // from the previous frame, or the Paint default on the first draw.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // step 1 画出内圆
        paint.setColor(cricleColor);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环的宽度
        paint.setStrokeWidth(roundWidth);
        // 消除锯齿
        paint.setAntiAlias(true);
        // 画出圆环
        canvas.drawCircle(centerX, centerY, radius, paint);

        //------------画出圆弧进度-------------------
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);

        RectF oval = new RectF(centerX - radius, centerY - radius, centerX
                + radius, centerY + radius);

        paint.setStyle(Paint.Style.STROKE);
        // Integer maths: progress 25 of max 100 gives 9000/100 = 90 degrees, drawn from the top
        // (270) to three o'clock; the division truncates, so 1 of 7 gives 51.
        canvas.drawArc(oval, 270, 360 * progress / max, false, paint);  //根据进度画圆弧

        //----------画起点和进度点-------------------------

        paint.setStrokeWidth(progressStrokeWidth);

        //起点
        PointF point1 = ChartUtil.pointOnCircleOffset(centerX, centerY, radius, 0, 270);
        // Angle 0 plus the 270 offset puts the start dot at the top; the paint is still STROKE in
        // the progress colour, so dots are rings of pointRadius.
        canvas.drawCircle(point1.x, point1.y, pointRadius, paint);

        //当前进度点
        PointF point = ChartUtil.pointOnCircleOffset(centerX, centerY, radius, 360 * progress / max, 270);
        // Same angle as the arc end: 50 of 100 gives 180 + 270 = 450 % 360 = 90, the bottom of the
        // circle.
        canvas.drawCircle(point.x, point.y, pointRadius, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // Half the smaller side minus half the ring width keeps the stroke inside, then offset is
        // subtracted: w 200, h 300, roundWidth 6 gives min(97, 147) - 10 = 87.
        radius = (int) (Math.min(w / 2 - roundWidth/2, h / 2 - roundWidth/2) - offset);
        // offset * 1.5 is 15 pixels, so a radius of 87 gives 72 here and 102 below.
        minRadius = (int) (radius - offset * 1.5f);
        maxRadius = (int) (radius + offset * 1.5f);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        // onDraw divides by max, so max must be above 0 before the view draws; no redraw is posted
        // here.
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // A value above max is clamped: with max 100, 130 becomes 100, so the next check always
        // passes.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate may be called from any thread, unlike invalidate.
            postInvalidate();
        }
    }


    public synchronized void animateProgress(int process) {
        // This always restarts from 0 and runs 30 seconds. The previous animator is cancelled
        // before it is replaced.
        cancelAnim();
        animator = ObjectAnimator.ofInt(this, "progress", 0, process);
        animator.setDuration(30000);
        animator.start();
    }


    public synchronized void animateProgressWithDuration(int duration_seconds, int process) {
        cancelAnim();
        animator = ObjectAnimator.ofInt(this, "progress", 0, process);
        // Seconds become milliseconds (3 gives 3000) with the animator's default easing; targets
        // above max are clamped each frame by setProgress.
        animator.setDuration(1000 * duration_seconds);
        animator.start();
    }

    /**
     * 取消动画
     */
    public void cancelAnim() {
        // cancel leaves progress at the value last drawn instead of jumping to the target.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }


    /**
     * 设置当前进度
     *
     * @param pos 目标进度
     */
    public void setAniStep(int pos) {
        // The first call after firstAniStep is set animates from 0, and later calls continue from
        // lastPos. If an animation is still running on that first call, no new one starts, but
        // lastPos still moves to pos.
        if (firstAniStep) {
            LogUtil.d(TAG, "setAniStep: 从0开始画圈的");
            if (animator == null || !animator.isRunning()) {
                animator = ObjectAnimator.ofInt(this, "progress", 0, pos);
                // max/4 is integer division: with max 100, a target of 30 (above 25) gets 2000 ms
                // and 20 gets 800 ms.
                if (pos > max / 4) {
                    isOverOneFour = true;
                    animator.setDuration(2000);
                } else {
                    isOverOneFour = false;
                    animator.setDuration(800);
                }
                animator.start();
            }
            lastPos = pos;
            firstAniStep = false;
        } else {
            LogUtil.d(TAG, "setAniStep: 从上个地点同步的");
            setAniLastPosStep(pos);
        }
    }

    /**
     * 设置当前进度（最新）
     *
     * @param pos 目标进度
     */
    public void setAniLastPosStep(int pos) {
        // This is a linear 1 s step from the previous target. A running animation goes on when
        // it already heads for pos; otherwise it is cancelled and the step starts from the drawn
        // value.
        if (animator != null && animator.isRunning()) {
            if (pos == lastPos) {
                return;
            }
            animator.cancel();
            // Restart from the value on screen so the ring does not jump back to the old start.
            lastPos = getProgress();
        }
        animator = ObjectAnimator.ofInt(this, "progress", lastPos, pos);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
        // lastPos holds the target, not the drawn value, so the next call compares against where
        // this animation ends.
        lastPos = pos;
    }

    /**
     * @return 进度是否划过四分之一
     */
    public boolean getIsOverOneFour() {
        return isOverOneFour;
    }

    public int getCricleColor() {
        return cricleColor;
    }
    public void setCricleColor(int cricleColor) {
        // No invalidate, so a new colour shows only on the next draw.
        this.cricleColor = cricleColor;
    }
    public int getCricleProgressColor() {
        return cricleProgressColor;
    }
    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }
    public float getRoundWidth() {
        return roundWidth;
    }
    public void setRoundWidth(float roundWidth) {
        // radius was derived from roundWidth in onSizeChanged, so a new width changes the stroke
        // but not the radius until the size changes again.
        this.roundWidth = roundWidth;
    }
    /**
     * 进度变化时的回调接口
     */
    public interface OnProgressChangeListener {
    }

    /*
    * 滑动变化监听
    * */
    public void setChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }


    /**
     * 绘制计算工具类
     */
    public static class ChartUtil {

        /**
         * 计算旋转后的位置, 以0度为初始值
         *
         * @param cX            圆心位置X
         * @param cY            圆心位置Y
         * @param r             半径
         * @param currentDegree 当前度数
         */

        public static PointF pointOnCircle(float cX, float cY, float r,
                                           float currentDegree) {
            // Angles run clockwise from three o'clock in screen space where y grows downward;
            // every branch equals (cX + r·cos d, cY + r·sin d), with exact values at 90, 180 and
            // 270.
            float x, y;
            if (currentDegree < 90f) {
                x = cX + (float) Math.cos((float) (currentDegree * Math.PI / 180)) * r;
                y = cY + (float) Math.sin((float) (currentDegree * Math.PI / 180)) * r;
            } else if (currentDegree == 90f) {
                x = cX;
                y = cY + r;
            } else if (currentDegree > 90f && currentDegree < 180f) {
                x = cX - (float) Math.cos((float) ((180f - currentDegree) * Math.PI
                        / 180)) * r;
                y = cY + (float) Math.sin((float) ((180f - currentDegree) * Math.PI
                        / 180)) * r;
            } else if (currentDegree == 180f) {
                x = cX - r;
                y = cY;
            } else if (currentDegree > 180f && currentDegree < 270f) {
                x = cX - (float) Math.cos((float) ((currentDegree - 180f) * Math.PI
                        / 180)) * r;
                y = cY - (float) Math.sin((float) ((currentDegree - 180f) * Math.PI
                        / 180)) * r;
            } else if (currentDegree == 270f) {
                x = cX;
                y = cY - r;
            } else {
                x = cX + (float) Math.cos((float) ((360f - currentDegree) * Math.PI
                        / 180)) * r;
                y = cY - (float) Math.sin((float) ((360f - currentDegree) * Math.PI
                        / 180)) * r;
            }
            return new PointF(x, y);
        }

        /**
         * 计算旋转后的位置
         *
         * @param cX        圆心位置X
         * @param cY        圆心位置Y
         * @param r         半径
         * @param current   当前度数
         * @param offset    偏移度数
         */

        public static PointF pointOnCircleOffset(float cX, float cY, float r,
                                                 float current, float offset) {

            // Float remainder: 300 + 270 = 570 gives 210, upper left; a negative sum stays
            // negative and still falls in the first branch.
            return pointOnCircle(cX, cY, r, (current + offset) % 360);
        }
    }
}
