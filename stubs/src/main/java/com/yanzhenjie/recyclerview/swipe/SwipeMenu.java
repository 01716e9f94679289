// Replacement for SwipeRecyclerView, written for this project: only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu, in order from the row's edge inwards.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    /** Adds an item. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
