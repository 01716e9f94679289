// Replacement for the jasonhzx drag-sort list, written for this project: only the members the app calls.
package com.jasonhzx.dragsortlist.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the drag-sort list. The subclass names the row's parts: getItemLayout(View) the row
 * layout, getContentView(View) the content, getPreDeleteView(View) the pre-delete button,
 * getDeleteView(View) the delete button, getSortView(View) the sort handle; showMask() and
 * hideMask() show and hide the row's mask, which is shown while the row is dragged.
 * The content, buttons and handle are kept in the fields contentView, preDeleteView, deleteView
 * and sortView.
 */
public abstract class DragSortItemViewHolder extends RecyclerView.ViewHolder {

    public final View contentView;
    final View preDeleteView;
    final View deleteView;
    final View sortView;

    public DragSortItemViewHolder(View itemView) {
        super(itemView);
        contentView = getContentView(itemView);
        preDeleteView = getPreDeleteView(itemView);
        deleteView = getDeleteView(itemView);
        sortView = getSortView(itemView);
    }

    public abstract DragSortItemLayout getItemLayout(View itemView);

    public abstract View getContentView(View itemView);

    public abstract View getPreDeleteView(View itemView);

    public abstract View getDeleteView(View itemView);

    public abstract View getSortView(View itemView);

    /** Shows the mask. */
    public abstract void showMask();

    /** Hides the mask. */
    public abstract void hideMask();
}
