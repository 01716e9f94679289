/*
 * Draws a horizontal progress bar as two rounded rectangles at the bottom of the view's content
 * height. A full-width track uses bgProgressColor, and a fill uses bgColor with a width set by
 * progress divided by maxValue. Colors and bar height come from the ProgressBar styleable by
 * index, with resource defaults. setAnimProgress animates the "progress" property from 0 through
 * ObjectAnimator, which calls setProgress on each frame, so every frame is clamped and redrawn.
 */
package com.evvoza.sport.ui.homepage.step.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvoza.sport.R;

public class HovBarProgressStraightLine extends View {

    int progress = 0;

    //画笔
    private Paint paint;

    /**
     * Default value that applyAttributes overwrites with the styled value or the same 8dp
     * fallback.
     */
    float barHeight = dpToPx(getContext(), 8);
    //背景色
    int bgColor;
    int bgProgressColor;
    float drawWidth;
    float drawHeight;
    private int maxValue = 100;
    float cornerRadius = 15;
    private ObjectAnimator progressAnimator;
    private int defaultColor = 0xffE185A8;

    public HovBarProgressStraightLine(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public HovBarProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);

    }


    void applyAttributes(Context context, AttributeSet attributeSet) {
        // Attributes are read by indexes 0, 1 and 2 of the ProgressBar styleable; a null attribute
        // set still yields the fallback colors and height.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressBar);
        bgProgressColor = typedArray.getColor(1, getResources().getColor(R.color.channgerbg));
        //默认背景色
        bgColor = typedArray.getColor(0, getResources().getColor(R.color.white));
        barHeight = typedArray.getDimension(2, dpToPx(getContext(), 8));
        paint = new Paint();
        paint.setStrokeWidth(2);

        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeJoin(Paint.Join.ROUND);//结合处为园弧
        paint.setAntiAlias(true);//图形抗锯齿
        typedArray.recycle();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);


        //内容宽度=控件宽度-内间距
        drawWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        drawHeight = getHeight() - getPaddingBottom() - getPaddingTop();

        float paddingLeft = getPaddingLeft();
        // Places the bar at the bottom of the content height: height 40 with no padding and
        // barHeight 16 give a top of 24 and a bottom of 40.
        float paddingTop = drawHeight - barHeight;
        paint.setColor(bgProgressColor);



        //加上内边距
        RectF rectTotal = new RectF();
        rectTotal.left = paddingLeft - paddingLeft;
        rectTotal.top = paddingTop;

        rectTotal.bottom = paddingTop + barHeight;


        rectTotal.right = drawWidth + paddingLeft;

        //绘制默认条
        canvas.drawRoundRect(rectTotal, cornerRadius, cornerRadius, paint);



        paint.setColor(bgColor);

        //加上内边距
        RectF rect = new RectF();
        rect.left = paddingLeft - paddingLeft;
        rect.top = paddingTop;

        rect.bottom = paddingTop + barHeight;


        // Example: drawWidth 300, progress 50 and maxValue 100 give a fill right edge of 150 plus
        // the left padding.
        rect.right = drawWidth * ((float) progress / (float) maxValue) + paddingLeft;

        //绘制进度条
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }


    public void setProgress(int progress) {
        this.progress = progress;

        // Values above 100 are clamped to 100 whatever maxValue is, and negative values pass
        // through unchanged.
        if (this.progress > 100) {
            this.progress = 100;
        }
        invalidate();

    }


    public void setAnimProgress(int anim) {

        this.progress = anim;
        if (this.progress > 100) {
            this.progress = 100;
        }

        // A call while an animation runs stops it and shows the value without animating it.
        if (progressAnimator == null || !progressAnimator.isRunning()) {
            // The animation always starts from 0 and runs toward the requested value over 800 ms.
            progressAnimator = ObjectAnimator.ofInt(this, "progress", 0, anim);
            progressAnimator.setDuration(800);
            progressAnimator.start();
        } else {
            progressAnimator.cancel();
            invalidate();
        }
    }

    /**
     * dp 转 px
     */
    private static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before truncation rounds the result: 3dp at density 1.5 is 4.5, which rounds
        // to 5.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        // Redraws so the fill width uses the new divisor.
        invalidate();
    }

    public void setBgColor(int bgColor) {
        // Color setters store the value without invalidate, so the change shows on the next
        // redraw.
        this.bgColor = bgColor;
    }

    public void setBg_progress_color(int bg_progress_color) {
        this.bgProgressColor = bg_progress_color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touch events unconsumed so they reach the parent.
        return false;
    }
}
