/*
 * Draws a horizontal filled bar whose length is progress out of MAX across the padded width. A
 * step icon is centred above the bar's end, with a label drawn over the icon. All measuring
 * happens in draw from the current size, and every setter calls invalidate so the next draw picks
 * up the new values.
 */
package com.evvoza.sport.ui.homepage.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evvoza.sport.R;

public class ChanngeProgressBar extends View {
    private int progressColor = 0xFFE185A8;
    float contentWidth, contentHeight;

    private Paint paint;


    private Drawable stepIcon;
    private Drawable progressIcon;

    /**
     * With MAX at 100, this default fills half the width before any setter is called.
     */
    int progress = 50;
    /**
     * Field initializers run after the super constructor has stored the context, so getContext is
     * already usable here.
     */
    int iconOffset = dpToPx(getContext(), 18);

    private int MAX = 100;


    public ChanngeProgressBar(Context context) {
        super(context);
        initView();
    }

    public ChanngeProgressBar(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    void initView() {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setTextSize(dpToPx(getContext(), 10));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        stepIcon = getResources().getDrawable(R.mipmap.tz_bushu);
        // These origin-centred bounds only hold until the first draw, which replaces them with
        // rectIcon.
        int h = stepIcon.getIntrinsicHeight() / 2;
        int w = stepIcon.getIntrinsicWidth() / 2;
        stepIcon.setBounds(-w, -h, w, h);
        progressIcon = getResources().getDrawable(
                R.mipmap.jindu);
        int ph = stepIcon.getIntrinsicHeight() / 2;
        int pw = stepIcon.getIntrinsicWidth() / 2;
        progressIcon.setBounds(-pw, -ph, pw, ph);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        float ox = getPaddingLeft();
        // The bar occupies a strip at the bottom of the content area, as tall as the progress
        // icon.
        float oy = contentHeight-progressIcon.getIntrinsicHeight();
        paint.setColor(getResources().getColor(R.color.tiaozhancolor));
        Rect rect = new Rect();
        rect.left = (int) ox;
        rect.top = (int) oy;
        rect.bottom = (int) (contentHeight);
        // For example, progress 50, MAX 100, contentWidth 400 and ox 10 put the right edge at 210.
        // A progress above MAX runs past the content width.
        rect.right = (int) (progress / (float) (MAX) * contentWidth+ox);
        canvas.drawRect(rect, paint);
        Rect rectIcon = new Rect();
        // The icon is centred horizontally on the bar's right edge, and its bottom sits 17 px
        // above the bar's top.
        rectIcon.left = (int) (progress / (float) (MAX) * contentWidth + ox) - stepIcon.getIntrinsicWidth() / 2;
        rectIcon.top = rect.top - stepIcon.getIntrinsicHeight() -17;
        rectIcon.bottom = rectIcon.top + stepIcon.getIntrinsicHeight();
        rectIcon.right = rectIcon.left + stepIcon.getIntrinsicWidth();
        stepIcon.setBounds(rectIcon);
        stepIcon.draw(canvas);

        String desc = "5000step";
        Rect tmp = new Rect();
        paint.getTextBounds(desc, 0, desc.length(), tmp);
        paint.setColor(0xFFFFFFFF);
        // The text is centred on the icon's x centre, with its baseline 6 px below the icon's
        // centre.
        canvas.drawText("5000step", rectIcon.centerX() - tmp.width() / 2, rectIcon.centerY() + 6, paint);
    }

    /**
     * Does exactly what setCurrentProgress does.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 18 dp at density 2.75 gives 49.5 +
     * 0.5, which is 50.
     */
    private static int dpToPx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void setMAXVALUE(int max) {
        this.MAX = max;
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
