/*
 * Fills a list with four fixed challenge cards and takes no data from outside. For each position,
 * getView picks the background image, description, reward text, a day value and the fixed text
 * "1-10". getCount is hard-wired to 4, so positions 0 to 3 each hit exactly one branch. Adding a
 * card means raising the count and adding a branch together. Rows are recycled through a
 * ButterKnife ViewHolder kept as the view's tag.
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

public class ChanngerAdapter extends BaseAdapter {

    Context context;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflates with the parent's context, so the adapter needs no context of its own to
            // build rows.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tz_step, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each branch sets all five views, so a recycled row never keeps values from the card it
        // showed before.
        if (i == 0) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.tz_jb);
            viewHolder.txtDescripse.setText(R.string.tenthousands_challenge);
            viewHolder.txtJf.setText(R.string.getten_integral);
            // Days and the range are literal strings; passing an int here would be read as a
            // resource id.
            viewHolder.txtDay.setText("1");
            viewHolder.txtRen.setText("1-10");

        } else if (i == 1) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.eight_sleep);
            viewHolder.txtDescripse.setText(R.string.eighthours_challenge);
            viewHolder.txtJf.setText(R.string.get15_integral);
            viewHolder.txtDay.setText("1");
            viewHolder.txtRen.setText("1-10");
        } else if (i == 2) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.gongzuoritiaozhanshouye);
            viewHolder.txtDescripse.setText(R.string.fiveday_step_challenge);
            viewHolder.txtJf.setText(R.string.get20_integral);
            viewHolder.txtDay.setText("5");
            viewHolder.txtRen.setText("1-10");
        } else if (i == 3) {
            viewHolder.ivbg.setBackgroundResource(R.mipmap.sevenday_step);
            viewHolder.txtDescripse.setText(R.string.sevenday_challenge);
            viewHolder.txtJf.setText(R.string.get50_integral);
            viewHolder.txtDay.setText("7");
            viewHolder.txtRen.setText("1-10");
        }
        return view;
    }

    @Override
    public int getCount() {
        // Must match the number of branches in getView, since a position beyond 3 would leave an
        // inflated row unfilled.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, because the cards exist only as the branches in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        @BindView(R.id.ivbg)
        ImageView ivbg;
        @BindView(R.id.txtDescripse)
        TextView txtDescripse;
        @BindView(R.id.txtJf)
        TextView txtJf;
        @BindView(R.id.txtRen)
        TextView txtRen;
        @BindView(R.id.txtDay)
        TextView txtDay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
