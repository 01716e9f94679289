/*
 * Draws a row of tab icons from a list of TitleBean entries and keeps track of which one is
 * selected. Each bean's selected flag decides its icon and whether the select mark shows;
 * selectedPosition names the index that setSelectedPosition last selected. A click reads the
 * position stored in the icon's tag, moves the flags and passes the position to the registered
 * listener, while setSelectedPosition moves the flags and also redraws the row.
 */
package com.evvoza.sport.ui.homepage.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.main.model.entity.TitleBean;
import com.evvoza.sport.ui.homepage.main.otherinterface.IRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final String TAG = TitleAdapter.class.getSimpleName();

    private Context context;

    /**
     * Holds the caller's list after setBeans, so changes to selection flags are written into the
     * caller's beans.
     */
    private List<TitleBean> beans = new ArrayList<>();
    private IRecyclerViewItemClickListener listener;
    /**
     * Starts at 0 and setBeans does not reset it, so it may point past the end of a shorter new
     * list.
     */
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((MyViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public TitleAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<TitleBean> list) {
        this.beans = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public MyViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_title, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(final MyViewHolder myViewHolder, int i) {
        // A recycled view already has its listener, shown by the tag_listener tag, so it is
        // attached just once per view.
        if (myViewHolder.icon.getTag(R.id.tag_listener) == null) {
            myViewHolder.icon.setOnClickListener(this);
        }
        myViewHolder.icon.setTag(R.id.tag_listener, 1);
        // The position is stored on the view at each bind because a recycled view can show a
        // different row; onClick reads it back.
        myViewHolder.icon.setTag(R.id.tag_position, i);
        final TitleBean currentBean = beans.get(i);
        // The icon and the select mark both follow the bean's flag, not selectedPosition.
        if (!currentBean.isSelected()) {
            myViewHolder.icon.setImageResource(currentBean.getUnselectedRes());
            myViewHolder.selectMark.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.icon.setImageResource(currentBean.getSelectedRes());
            myViewHolder.selectMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    private void deselectAll() {
        for (int index = 0; index < beans.size(); ++index) {
            beans.get(index).setSelected(false);
        }
    }

    /**
     * Does nothing when the position is already selected, so no redraw happens either.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            // If selectedPosition is out of range for the current list, every bean is cleared
            // instead of one, so only the new position ends up selected.
            if (selectedPosition < beans.size()) {
                beans.get(selectedPosition).setSelected(false);
            } else {
                deselectAll();
            }
            beans.get(position).setSelected(true);
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the selection flags but leaves selectedPosition unchanged and does not redraw;
     * setSelectedPosition does those.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_position);
        if (position != selectedPosition) {
            beans.get(selectedPosition).setSelected(false);
            beans.get(position).setSelected(true);
        }
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView selectMark;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.title_iv);
            selectMark = (ImageView) view.findViewById(R.id.ivSelect);
        }
    }
}
