/*
 * Draws a horizontal bar as two filled paths. The first is a background rounded on all corners
 * across the whole view. The second is a fill from the left edge, sized by progress over MAXVALUE
 * and rounded on its left corners only. setProgress and setMAXVALUE redraw at once, while
 * setCurrentProgress also runs a 500 ms linear ObjectAnimator from the previous target.
 */
package com.evvoza.sport.ui.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evvoza.sport.R;

public class ProgressRoundLine extends View {

    private Paint paint;
    private Paint mProgressPaint;
    float xWidth ;
    float yHeight ;
    int progress = 0;
    private int MAXVALUE = 100;
    private ObjectAnimator mAnimator;
    /**
     * Target of the previous setCurrentProgress call, starting at 0, so the first animation grows
     * from an empty bar.
     */
    int lastProgress;
    int bgColor = 0xfffedbdc;
    int progressColor = 0xfffb494f;
    public ProgressRoundLine(Context context) {
        super(context);
        init();
    }
    public ProgressRoundLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0 and 1 are the first and second entries of the HeartProgressBar styleable
        // array. Their fallbacks differ from the field initialisers, which only the one-argument
        // constructor keeps.
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.HeartProgressBar);
        bgColor = typeArr.getColor(0, 0xffff0000);
        progressColor = typeArr.getColor(1, 0xff00ff00);
        typeArr.recycle();

        init();
    }

    void init() {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);

        mProgressPaint = new Paint();
        mProgressPaint.setStrokeWidth(2);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        xWidth = getWidth();
        yHeight = getHeight();
        paint.setColor(bgColor);
        mProgressPaint.setColor(progressColor);
        // A 6dp corner radius converted to pixels, used both for the rounded corners and for the
        // right-edge limit below.
        int radius = dip2px(getContext(), 6f);

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.bottom = getHeight();
        rectF.right = getWidth() ;

        // Eight values as x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so all equal gives a fully rounded background.
        float[] rectRadius = new float[8];
        rectRadius[0] = radius;
        rectRadius[1] = radius;
        rectRadius[2] = radius;
        rectRadius[3] = radius;
        rectRadius[4] = radius;
        rectRadius[5] = radius;
        rectRadius[6] = radius;
        rectRadius[7] = radius;

        Path pathRound = new Path();
        pathRound.addRoundRect(rectF, rectRadius, Path.Direction.CW);
        canvas.drawPath(pathRound, paint);

        RectF progressRectF = new RectF();
        progressRectF.left = 0;
        progressRectF.top = 0;
        progressRectF.bottom = getHeight();
        // Float casts keep fractions: with progress 1, MAXVALUE 3 and a 300px width the fill ends
        // at 100px, where integer division would give 0.
        progressRectF.right = (float)progress / (float)MAXVALUE * (float)xWidth;
        float ss = progressRectF.right + radius;
        // Once the bar plus one radius reaches the width, the right edge is held at width -
        // radius. With a 300px view and a 12px radius, anything from 96 up draws to 288px.
        if (ss >= xWidth) {
            progressRectF.right = xWidth - radius;
        }

        // Only the two left pairs are non-zero, so the fill has a square right end against the
        // rounded background.
        float[] rectrogressRadius = new float[8];
        rectrogressRadius[0] = radius;
        rectrogressRadius[1] = radius;
        rectrogressRadius[2] = 0f;
        rectrogressRadius[3] = 0f;
        rectrogressRadius[4] = 0f;
        rectrogressRadius[5] = 0f;
        rectrogressRadius[6] = radius;
        rectrogressRadius[7] = radius;

        Path pathprogress = new Path();
        pathprogress.addRoundRect(progressRectF, rectrogressRadius, Path.Direction.CW);
        canvas.drawPath(pathprogress, mProgressPaint);
    }

    /**
     * Jumps straight to the value with no animation and leaves lastProgress unchanged, so a later
     * setCurrentProgress animates from its own previous target.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 6dp at density 2.75 is 16.5,
        // which gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setMAXVALUE(int MAXVALUE) {
        this.MAXVALUE = MAXVALUE;
        invalidate();
    }

    /**
     * 此方法为动画效果切割进度设置
     */
    public void setCurrentProgress(int process) {
        progress = process;
        invalidate();
        // The animator drives the "progress" property through setProgress(int), so renaming that
        // method stops the animation. A running animation is cancelled and replaced by one towards
        // the value just set.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofInt(this, "progress", lastProgress, process);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(500);
        mAnimator.start();
        // Updated on every call, so the next animation starts from this value.
        lastProgress = process;
    }
}
