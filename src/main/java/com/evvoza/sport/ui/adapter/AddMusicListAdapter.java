/*
 * Feeds a list widget with one row per MusicInfo, showing its title and a selection mark that is
 * visible only while the entry is checked. Rows are inflated once and then recycled. The
 * ViewHolder, filled by ButterKnife, rides along as the view's tag and is read back on reuse.
 * Callers swap the whole list through setMusicList, which triggers a redraw so every visible row
 * is bound again.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.entity.MusicInfo;

import java.util.List;

public class AddMusicListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The reference is stored as given and read on every getCount and getView, so a null list
     * makes those calls throw.
     */
    List<MusicInfo> musicList;


    public AddMusicListAdapter(Context context, List<MusicInfo> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int i) {
        return musicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular song.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MusicInfo musicInfo = musicList.get(i);
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means the root layout parameters of the item layout are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.acitivity_addmusicitem, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        // Both branches are needed because a recycled row keeps whatever visibility its previous
        // song left on the mark.
        if (musicInfo.isChecked()) {
            viewHolder.ivSelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelete.setVisibility(View.GONE);
        }
        viewHolder.txtMusicName.setText(musicInfo.getTitle());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.llyout)
        LinearLayout llyout;
        @BindView(R.id.txtMusicName)
        TextView txtMusicName;
        @BindView(R.id.ivSelete)
        ImageView ivSelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
