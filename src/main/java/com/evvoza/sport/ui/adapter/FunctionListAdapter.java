/*
 * Drives a drag-sort list of FunctionItem entries. The base DragSortListAdapter asks for view
 * holders, binds rows and reports pre-delete, delete and click events, and this class passes those
 * events on to an optional OnEditItemListener. Each row shows the item's title and an icon chosen
 * by its type. The private ViewHolder tells the base class which child views of item_function act
 * as item layout, content, pre-delete, delete and sort handle, and it shows or hides the mask
 * view.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jasonhzx.dragsortlist.component.DragSortItemLayout;
import com.jasonhzx.dragsortlist.component.DragSortItemViewHolder;
import com.jasonhzx.dragsortlist.component.DragSortListAdapter;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.FunctionItem;

import java.util.List;

public class FunctionListAdapter extends DragSortListAdapter {
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

    }

    /**
     * Callbacks for the three events this adapter forwards; each one receives the FunctionItem
     * involved.
     */
    public interface OnEditItemListener {
        void onItemShow(FunctionItem item);

        void onItemHide(FunctionItem item);

        void onItemClick(FunctionItem item);
    }

    /**
     * Stays null until setOnEditItemListener is called; while it is null, every dispatch method
     * returns without doing anything.
     */
    private OnEditItemListener listener;

    public FunctionListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public DragSortItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and false takes layout params from the parent without
        // attaching the view, as a recycled holder needs.
        View v = LayoutInflater.from(context).inflate(R.layout.item_function, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindItemViewHolder(DragSortItemViewHolder viewHolder, int position) {
        TextView tv = (TextView) viewHolder.contentView.findViewById(R.id.tv_name);
        ImageView ivIcon = (ImageView) viewHolder.contentView.findViewById(R.id.ivIcon);
        // data holds untyped objects, so each entry is cast to FunctionItem. Types 0 to 4 pick
        // item_step, item_sleep, item_heart, item_bloodpressure or item_oxygen. Any other type
        // sets no icon, so a recycled row keeps its earlier image.
        tv.setText(((FunctionItem) data.get(position)).title);
        if (((FunctionItem) data.get(position)).getType()==0)
          ivIcon.setImageResource(R.mipmap.item_step);
        else if (((FunctionItem) data.get(position)).getType()==1)
            ivIcon.setImageResource(R.mipmap.item_sleep);
        else if (((FunctionItem) data.get(position)).getType()==2)
            ivIcon.setImageResource(R.mipmap.item_heart);
        else if (((FunctionItem) data.get(position)).getType()==3)
            ivIcon.setImageResource(R.mipmap.item_bloodpressure);
        else if (((FunctionItem) data.get(position)).getType()==4)
            ivIcon.setImageResource(R.mipmap.item_oxygen);
    }

    /**
     * A pre-delete event reaches the listener as onItemHide.
     */
    @Override
    public void onItemPreDelete(Object dragItem) {
        dispatchItemHide((FunctionItem) dragItem);
    }

    @Override
    public void onItemClick(Object dragItem) {
        dispatchItemClick((FunctionItem) dragItem);
    }

    /**
     * A finished delete reaches the listener as onItemShow.
     */
    @Override
    public void onItemDeleted(Object dragItem) {
        dispatchItemShow((FunctionItem) dragItem);
    }

    /**
     * Maps the base holder's roles onto child views of item_function by id; each getter receives
     * the row's root view.
     */
    private static class ViewHolder extends DragSortItemViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public DragSortItemLayout getItemLayout(View itemView) {
            return (DragSortItemLayout) itemView.findViewById(R.id.item_layout);
        }

        @Override
        public View getContentView(View itemView) {
            return itemView.findViewById(R.id.rlContent);
        }

        @Override
        public View getPreDeleteView(View itemView) {
            return itemView.findViewById(R.id.fl_pre_delete);
        }

        @Override
        public View getDeleteView(View itemView) {
            return itemView.findViewById(R.id.fl_delete);
        }

        @Override
        public View getSortView(View itemView) {
            return itemView.findViewById(R.id.fl_sort);
        }

        @Override
        public void showMask() {
            itemView.findViewById(R.id.mask).setVisibility(View.VISIBLE);
        }

        @Override
        public void hideMask() {
            itemView.findViewById(R.id.mask).setVisibility(View.GONE);
        }
    }

    /**
     * The dispatch methods are public, so other code can raise the same events directly. Each one
     * checks for a listener first.
     */
    public void dispatchItemShow(FunctionItem dragItem) {
        if (this.listener == null) {
            return;
        }
        this.listener.onItemShow(dragItem);
    }

    public void dispatchItemHide(FunctionItem dragItem) {
        if (this.listener == null) {
            return;
        }
        this.listener.onItemHide(dragItem);
    }

    public void dispatchItemClick(FunctionItem dragItem) {
        if (this.listener == null) {
            return;
        }
        this.listener.onItemClick(dragItem);
    }

    /**
     * Passing null turns event forwarding off again.
     */
    public void setOnEditItemListener(OnEditItemListener listener) {
        this.listener = listener;
    }
}
