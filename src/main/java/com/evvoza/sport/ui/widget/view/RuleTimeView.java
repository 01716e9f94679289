package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Ruler in a horizontal scroll view for a goal in minutes: a long, labelled tick per minute and
 * ten short ticks between. The ruler is padded by half the screen width at each end, so the value
 * under the middle of the screen is scrollX / (10 * gap); the middle is marked with a line.
 */
public class RuleTimeView extends BaseRuleView {
    /** Number of labelled units on the ruler and the number shown per unit. */
    int units = 120;
    int labelStep = 1;
    float density;
    int scrollX;
    Paint paint;
    MyHorizontalScrollView scrollView;
    OnChangedListener listener;

    public RuleTimeView(Context context) {
        super(context);
        init();
    }

    public RuleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(density);
    }

    float unitWidth() {
        return 10 * gap * density;
    }

    float sidePadding() {
        return getResources().getDisplayMetrics().widthPixels / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) (2 * sidePadding() + units * unitWidth()), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = sidePadding();
        paint.setColor(0xff9a9a9a);
        canvas.drawLine(pad, 0, pad + units * unitWidth(), 0, paint);
        for (int i = 0; i <= units * 10; i++) {
            float x = pad + i * gap * density;
            boolean large = i % 10 == 0;
            canvas.drawLine(x, 0, x, (large ? largeHeight : smallHeight) * density, paint);
            if (large) {
                String text = String.valueOf(i / 10 * labelStep);
                canvas.drawText(text, x - paint.measureText(text) / 2,
                        (largeHeight + textGap) * density + paint.getTextSize(), paint);
            }
        }
        paint.setColor(0xffeb5f12);
        canvas.drawLine(pad + scrollX, 0, pad + scrollX, (largeHeight + 4) * density, paint);
    }

    public void onChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setHorizontalScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Scrolls so that value sits under the middle, once the scroll view is laid out.
     */
    public void setDefaultScaleValue(float value) {
        if (scrollView != null) {
            scrollView.post(() -> scrollView.scrollTo((int) (value * unitWidth()), 0));
        }
    }

    /**
     * The scroll view reports each scroll here; the value under the middle goes to the listener.
     */
    public void setScrollerChanaged(int l, int t, int oldl, int oldt) {
        scrollX = l;
        invalidate();
        if (listener != null) {
            listener.onChanged(Math.max(0, Math.min(units, l / unitWidth())));
        }
    }

    public interface OnChangedListener {
        void onChanged(float value);
    }
}
