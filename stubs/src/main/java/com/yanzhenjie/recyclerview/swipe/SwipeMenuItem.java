// Replacement for SwipeRecyclerView, written for this project: only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * One button of a swipe menu: a coloured box with a word. A width of 0 or less sizes the box to
 * its word; a height of 0 or less (-1 in the app) fills the row's height.
 */
public class SwipeMenuItem {

    int backgroundColor = Color.GRAY;
    String text = "";
    int textColor = Color.WHITE;
    float textSize;
    int width;
    int height = -1;

    public SwipeMenuItem(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
    }

    /** Background colour. */
    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Text. */
    public SwipeMenuItem setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    /** Text colour. */
    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Width in pixels. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** Height in pixels. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
