/*
 * Paints a two-tone bar behind the centred text. setProgress clamps and stores a percentage, and
 * onDraw fills the whole view light, then the done fraction dark, before TextView draws the text.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Button-like text whose background fills from the left with the download progress (0 to 100).
 */
public class DownloadProgressButton extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so 150 draws a full bar and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFBBDEFB);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF1E88E5);
        // The float division keeps partial widths: 40 on a 300 px view fills 120 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        // The text is drawn last so it stays above both fills.
        super.onDraw(canvas);
    }
}
