// Replacement for the jasonhzx drag-sort list, written for this project: only the members the app calls.
package com.jasonhzx.dragsortlist.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the drag-sort list. The subclass names the row's parts: a(View) the row layout,
 * b(View) the content, c(View) the pre-delete button, d(View) the delete button, e(View) the sort
 * handle; a() and b() show and hide the row's mask, which is shown while the row is dragged.
 * The content, buttons and handle are kept in the fields of the same letters.
 */
public abstract class DragSortItemViewHolder extends RecyclerView.ViewHolder {

    public final View b;
    final View c;
    final View d;
    final View e;

    public DragSortItemViewHolder(View itemView) {
        super(itemView);
        b = b(itemView);
        c = c(itemView);
        d = d(itemView);
        e = e(itemView);
    }

    public abstract DragSortItemLayout a(View itemView);

    public abstract View b(View itemView);

    public abstract View c(View itemView);

    public abstract View d(View itemView);

    public abstract View e(View itemView);

    /** Shows the mask. */
    public abstract void a();

    /** Hides the mask. */
    public abstract void b();
}
