/*
 * Reserves a strip `space` pixels tall below every list row and fills it with one colour.
 * getItemOffsets pushes each row's next neighbour down by that amount. onDraw runs before the rows
 * themselves are drawn and paints a rectangle into each reserved strip, using the paint colour set
 * once in the constructor.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of a fixed height under each row of a vertical list, painted in one colour.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int space;

    private SpacesItemDecoration(int color, int space) {
        paint.setColor(color);
        this.space = space;
    }

    public static SpacesItemDecoration createVertical(Context context, int color, int space) {
        return new SpacesItemDecoration(color, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is padded, so rows stay flush at left, right and top; a space of 0 gives
        // no gap and paints an empty rectangle.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
