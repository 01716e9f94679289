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
    public void a(int fromPosition, int toPosition) {

    }

    /**
     * Callbacks for row actions; with no listener set, they are dropped.
     */
    public interface OnEditItemListener {
        void onItemShow(FunctionItem item);

        void onItemHide(FunctionItem item);

        void onItemClick(FunctionItem item);
    }

    private OnEditItemListener listener;

    public FunctionListAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Inflated against the parent for its layout params but not attached to it.
     */
    @Override
    public DragSortItemViewHolder a(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(a).inflate(R.layout.item_function, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Only types 0 to 4 get an icon. Any other type leaves the recycled row's previous icon
     * unchanged.
     */
    @Override
    public void a(DragSortItemViewHolder viewHolder, int position) {
        TextView tv = (TextView) viewHolder.b.findViewById(R.id.tv_name);
        ImageView ivIcon = (ImageView) viewHolder.b.findViewById(R.id.ivIcon);
        tv.setText(((FunctionItem) b.get(position)).title);
        if (((FunctionItem) b.get(position)).getType()==0)
          ivIcon.setImageResource(R.mipmap.item_step);
        else if (((FunctionItem) b.get(position)).getType()==1)
            ivIcon.setImageResource(R.mipmap.item_sleep);
        else if (((FunctionItem) b.get(position)).getType()==2)
            ivIcon.setImageResource(R.mipmap.item_heart);
        else if (((FunctionItem) b.get(position)).getType()==3)
            ivIcon.setImageResource(R.mipmap.item_bloodpressure);
        else if (((FunctionItem) b.get(position)).getType()==4)
            ivIcon.setImageResource(R.mipmap.item_oxygen);
    }

    /**
     * Forwards to the hide callback.
     */
    @Override
    public void a(Object dragItem) {
        dispatchItemHide((FunctionItem) dragItem);
    }

    /**
     * Forwards to the click callback.
     */
    @Override
    public void b(Object dragItem) {
        dispatchItemClick((FunctionItem) dragItem);
    }

    /**
     * Forwards to the show callback.
     */
    @Override
    public void c(Object dragItem) {
        dispatchItemShow((FunctionItem) dragItem);
    }

    /**
     * Each override returns the view for one role, looked up by id. The layout must contain every
     * id, or the lookup yields null.
     */
    private static class ViewHolder extends DragSortItemViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public DragSortItemLayout a(View itemView) {
            return (DragSortItemLayout) itemView.findViewById(R.id.item_layout);
        }

        @Override
        public View b(View itemView) {
            return itemView.findViewById(R.id.rlContent);
        }

        @Override
        public View c(View itemView) {
            return itemView.findViewById(R.id.fl_pre_delete);
        }

        @Override
        public View d(View itemView) {
            return itemView.findViewById(R.id.fl_delete);
        }

        @Override
        public View e(View itemView) {
            return itemView.findViewById(R.id.fl_sort);
        }

        /**
         * Shows the mask view; the next method hides it again.
         */
        @Override
        public void a() {
            itemView.findViewById(R.id.mask).setVisibility(View.VISIBLE);
        }

        @Override
        public void b() {
            itemView.findViewById(R.id.mask).setVisibility(View.GONE);
        }
    }

    /**
     * Each dispatch checks the listener, so it may be set or cleared at any time.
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

    public void setOnEditItemListener(OnEditItemListener listener) {
        this.listener = listener;
    }
}
