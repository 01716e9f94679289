/*
 * Supplies a list view with four fixed rows. Each row is built from a hard-coded image, title, two
 * short texts and a detail string. getView inflates the itemselect_channge layout only when no
 * recycled row is passed in and keeps a ViewHolder in the row's tag. It then fills the holder's
 * views by position, so what a row shows depends only on its index.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;

public class ChanngerSelectAdapter extends BaseAdapter {

    Context context;

    public ChanngerSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // getView handles exactly positions 0 to 3, and this count matches them.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as the tag, so only a new row needs
        // inflating and binding.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.itemselect_channge, null);

            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every branch sets all five views, so a recycled row never shows text or images left over
        // from its previous position.
        if (i == 0) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.tz_jb);
            viewHolder.txtDescripse.setText(R.string.tenthousands_challenge);
            // txtDay gets 1, 1, 5 and 7 for positions 0 to 3, while txtRen gets the same 1-10 text
            // in every row.
            viewHolder.txtDay.setText("1");
            viewHolder.txtRen.setText("1-10");
            viewHolder.txtDetail.setText(context.getString(R.string.bushu10000_tiaozhansuccess));

        } else if (i == 1) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.eight_sleep);
            viewHolder.txtDescripse.setText(R.string.eighthours_challenge);
            viewHolder.txtDay.setText("1");
            viewHolder.txtRen.setText("1-10");
            viewHolder.txtDetail.setText(context.getString(R.string.sleep7hour_tiaozhansuccess));

        } else if (i == 2) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.gongzuoritiaozhanshouye);
            viewHolder.txtDescripse.setText(R.string.fiveday_step_challenge);
            viewHolder.txtDay.setText("5");
            viewHolder.txtRen.setText("1-10");
            viewHolder.txtDetail.setText(context.getString(R.string.fivebushu5_tiaozhansuccess));
        } else if (i == 3) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.sevenday_step);
            viewHolder.txtDescripse.setText(R.string.sevenday_challenge);
            viewHolder.txtDay.setText("7");
            viewHolder.txtRen.setText("1-10");
            viewHolder.txtDetail.setText(context.getString(R.string.sevenbushu7_tiaozhansuccess));
        }


        return view;
    }

    /**
     * Holds the five row views. ButterKnife.bind in the constructor fills these fields from the
     * row through the matching binding class, which throws if any id is missing.
     */
    static class ViewHolder {
        @BindView(R.id.ivbg)
        ImageView ivbg;
        @BindView(R.id.txtDescripse)
        TextView txtDescripse;
        @BindView(R.id.txtRen)
        TextView txtRen;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.txtDetail)
        TextView txtDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
