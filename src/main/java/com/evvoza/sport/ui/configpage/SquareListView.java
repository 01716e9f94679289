package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the height of all its rows, so a page's ScrollView scrolls the whole
 * list with the rest of the page.
 */
public class SquareListView extends ListView {

    public SquareListView(Context context) {
        this(context, null);
    }

    public SquareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
