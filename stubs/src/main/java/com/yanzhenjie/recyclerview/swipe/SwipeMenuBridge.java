// Replacement for SwipeRecyclerView, written for this project: only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

/**
 * What a menu tap hands the listener: the side, the item, the row, and a way to close the menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int position, int adapterPosition) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    /** Side of the tapped menu: 1 for the left menu, -1 for the right menu. */
    public int getDirection() {
        return direction;
    }

    /** Index of the tapped item in its menu. */
    public int getPosition() {
        return position;
    }

    /** Adapter position of the row. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** Closes the open menu. */
    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
