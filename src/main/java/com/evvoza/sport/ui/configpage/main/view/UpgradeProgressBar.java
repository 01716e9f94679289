/*
 * Draws a determinate horizontal bar, then paints its percentage centred over it, recomputed on
 * every draw from the current progress and max.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evvoza.sport.R;

/**
 * Horizontal firmware-upgrade bar (pv_progress_upgrade drawable) with the percent written in its
 * middle, e.g. progress 30 of max 60 shows "50%".
 */
public class UpgradeProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UpgradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setProgressDrawable(context.getResources().getDrawable(R.drawable.pv_progress_upgrade));
        textPaint.setColor(context.getResources().getColor(R.color.pv_upgrade_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 scaled pixels, so it follows the user's font scale.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division floors the percent: 59 of 60 gives 98%. A max of 0 shows 0% instead of
        // dividing by zero.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // Ascent is negative and descent positive, so subtracting their mean from the mid-height
        // centres the glyphs vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, baseline, textPaint);
    }
}
