// Replacement for BaseRecyclerViewAdapterHelper, written for this project: only the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list entry that tells its row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
