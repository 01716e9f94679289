// Replacement for SwipeRecyclerView, written for this project: only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Told when an item of an open row menu is tapped.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
