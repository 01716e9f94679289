// Replacement for the jasonhzx drag-sort list, written for this project: only the members the app calls.
package com.jasonhzx.dragsortlist.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row's root: a horizontal LinearLayout holding the pre-delete button, the content, the sort
 * handle and the delete button, which shows only while the row is opened for deletion.
 */
public class DragSortItemLayout extends LinearLayout {

    public DragSortItemLayout(Context context) {
        super(context);
    }

    public DragSortItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
