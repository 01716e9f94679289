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
 * Adapter of a DragSortListLayout over the list b. In edit mode (onItemShow(true)) every row shows
 * its pre-delete button and sort handle. Tapping pre-delete opens the row, showing its delete
 * button, and reports a(item); tapping delete removes the item and reports c(item); tapping the
 * content closes an open row, or else reports b(item). Holding the sort handle drags the row;
 * each step of the drag moves the item in b and reports a(from, to).
 */
public abstract class DragSortListAdapter extends RecyclerView.Adapter<DragSortItemViewHolder> {

    protected Context a;
    protected List b;

    private boolean editMode;
    /** Adapter position of the row opened for deletion, or -1. */
    private int openPosition = -1;
    private DragSortListLayout listLayout;

    public DragSortListAdapter(Context context, List data) {
        this.a = context;
        this.b = data;
    }

    /** Makes the holder of a row. */
    public abstract DragSortItemViewHolder a(ViewGroup parent, int viewType);

    /** Fills the row at the position. */
    public abstract void a(DragSortItemViewHolder holder, int position);

    /** The item at fromPosition has moved to toPosition. */
    public abstract void a(int fromPosition, int toPosition);

    /** The row of the item was opened for deletion. */
    public abstract void a(Object item);

    /** The item's content was tapped. */
    public abstract void b(Object item);

    /** The item was deleted from the list. */
    public abstract void c(Object item);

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
        final DragSortItemViewHolder holder = a(parent, viewType);
        holder.b.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (openPosition != -1) {
                closeOpenRow();
            } else {
                b(b.get(position));
            }
        });
        holder.c.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            closeOpenRow();
            openPosition = position;
            notifyItemChanged(position);
            a(b.get(position));
        });
        holder.d.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            openPosition = -1;
            Object item = b.remove(position);
            notifyItemRemoved(position);
            c(item);
        });
        holder.e.setOnTouchListener((v, event) -> {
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
        a(holder, position);
        holder.c.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.e.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.d.setVisibility(editMode && position == openPosition ? View.VISIBLE : View.GONE);
        holder.b();
    }

    @Override
    public int getItemCount() {
        return b == null ? 0 : b.size();
    }

    /** Moves the item during a drag. */
    @SuppressWarnings("unchecked")
    void moveItem(int fromPosition, int toPosition) {
        b.add(toPosition, b.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        a(fromPosition, toPosition);
    }

    private void closeOpenRow() {
        if (openPosition != -1) {
            int position = openPosition;
            openPosition = -1;
            notifyItemChanged(position);
        }
    }
}
