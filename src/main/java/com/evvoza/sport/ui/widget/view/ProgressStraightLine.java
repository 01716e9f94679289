/*
 * Draws a single thin marker, 3dp wide and 18dp tall, and paints nothing else. Its left edge sits
 * at progress over MAXVALUE of the padded width, shifted right by the left padding. Both setters
 * store the value and redraw, with no animation.
 */
package com.evvoza.sport.ui.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressStraightLine extends View {

    private Paint paint;
    float xWidth ;
    float yHeight ;
    private int dealedColors = 0xFFE185A8;
    int progress = 0;
    /**
     * Field initialisers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    int rectHeight = dip2px(getContext(), 18f);
    private int MAXVALUE = 100;
    private ObjectAnimator mAnimator;

    public ProgressStraightLine(Context context) {
        super(context);
        init();
    }

    public ProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        xWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        yHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        int sLeft = getPaddingLeft();
        // Top padding is not added: with a 100px content height and a 54px marker, the marker
        // spans 46px to 100px from the view's top.
        float sTop = yHeight - rectHeight;

        paint.setColor(dealedColors);
        RectF rectF1 = new RectF();
        // With a 400px content width, progress 25 and MAXVALUE 100, s is 100, so the marker runs
        // from paddingLeft + 100 to that plus 3dp.
        float s = (float)progress / (float)MAXVALUE * (float)xWidth;
        rectF1.left = sLeft + s;
        rectF1.top = sTop;
        rectF1.bottom = sTop + rectHeight;
        rectF1.right = rectF1.left + dip2px(getContext(), 3f);
        canvas.drawRect(rectF1, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public void setMAXVALUE(int MAXVALUE) {
        this.MAXVALUE = MAXVALUE;
        invalidate();
    }

    /**
     * Same effect as setProgress here; unlike ProgressRoundLine's method of this name, no animator
     * is started.
     */
    public void setCurrentProgress(int process) {
        progress = process;
        invalidate();

    }
}
