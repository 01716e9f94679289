// Replacement for SwipeRecyclerView, written for this project: only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Fills the menus of one row: leftMenu shows when the row is swiped right, rightMenu when it is
 * swiped left. Called each time a row starts to open.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
