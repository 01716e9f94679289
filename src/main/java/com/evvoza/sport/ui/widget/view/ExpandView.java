package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Column that folds on a tap: the first child always shows, the others hide and show again on
 * the next tap. It starts open.
 */
public class ExpandView extends LinearLayout {

    private boolean expanded = true;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(v -> {
            expanded = !expanded;
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        });
    }
}
