// Replacement for the jasonhzx drag-sort list, written for this project: only the members the app calls.
package com.jasonhzx.dragsortlist.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list for a DragSortListAdapter whose rows can be dragged up and down by their sort
 * handle to change the order.
 */
public class DragSortListLayout extends RecyclerView {

    private final ItemTouchHelper itemTouchHelper;

    public DragSortListLayout(Context context) {
        this(context, null);
    }

    public DragSortListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only from the sort handle.
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
                if (!(getAdapter() instanceof DragSortListAdapter)) {
                    return false;
                }
                ((DragSortListAdapter) getAdapter()).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof DragSortItemViewHolder) {
                    ((DragSortItemViewHolder) viewHolder).showMask();
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof DragSortItemViewHolder) {
                    ((DragSortItemViewHolder) viewHolder).hideMask();
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    void startDrag(DragSortItemViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }
}
