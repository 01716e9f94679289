// Replacement for the jasonhzx drag-sort list, written for this project: only the members the app calls.
package com.jasonhzx.dragsortlist.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a DragSortListLayout over the list data. In edit mode (onItemShow(true)) every row
 * shows its pre-delete button and sort handle. Tapping pre-delete opens the row, showing its delete
 * button, and reports onItemPreDelete(item); tapping delete removes the item and reports
 * onItemDeleted(item); tapping the content closes an open row, or else reports onItemClick(item).
 * Holding the sort handle drags the row; each step of the drag moves the item in data and reports
 * onItemMoved(from, to).
 */
public abstract class DragSortListAdapter extends RecyclerView.Adapter<DragSortItemViewHolder> {

    protected Context context;
    protected List data;

    private boolean editMode;
    /** Adapter position of the row opened for deletion, or -1. */
    private int openPosition = -1;
    private DragSortListLayout listLayout;

    public DragSortListAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    /** Makes the holder of a row. */
    public abstract DragSortItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** Fills the row at the position. */
    public abstract void onBindItemViewHolder(DragSortItemViewHolder holder, int position);

    /** The item at fromPosition has moved to toPosition. */
    public abstract void onItemMoved(int fromPosition, int toPosition);

    /** The row of the item was opened for deletion. */
    public abstract void onItemPreDelete(Object item);

    /** The item's content was tapped. */
    public abstract void onItemClick(Object item);

    /** The item was deleted from the list. */
    public abstract void onItemDeleted(Object item);

    /** Turns edit mode on or off. */
    public void onItemShow(boolean show) {
        editMode = show;
        openPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof DragSortListLayout) {
            listLayout = (DragSortListLayout) recyclerView;
        }
    }

    @NonNull
    @Override
    public DragSortItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final DragSortItemViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.contentView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (openPosition != -1) {
                closeOpenRow();
            } else {
                onItemClick(data.get(position));
            }
        });
        holder.preDeleteView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            closeOpenRow();
            openPosition = position;
            notifyItemChanged(position);
            onItemPreDelete(data.get(position));
        });
        holder.deleteView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            openPosition = -1;
            Object item = data.remove(position);
            notifyItemRemoved(position);
            onItemDeleted(item);
        });
        holder.sortView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listLayout != null) {
                closeOpenRow();
                listLayout.startDrag(holder);
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DragSortItemViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
        holder.preDeleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.sortView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(editMode && position == openPosition ? View.VISIBLE : View.GONE);
        holder.hideMask();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** Moves the item during a drag. */
    @SuppressWarnings("unchecked")
    void moveItem(int fromPosition, int toPosition) {
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        onItemMoved(fromPosition, toPosition);
    }

    private void closeOpenRow() {
        if (openPosition != -1) {
            int position = openPosition;
            openPosition = -1;
            notifyItemChanged(position);
        }
    }
}
