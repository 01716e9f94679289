/*
 * Adapter that shows each date string in a TextView one seventh of the screen width wide, so seven
 * entries span the display. The screen metrics are read once in the constructor through
 * WindowManager and reused by every getView call. Views are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.adapter.BaseHorizontalScrollViewAdapter;

import java.util.List;

public class HorizontalScrollViewAdapter extends BaseHorizontalScrollViewAdapter {


    private Context context;
    private List<String> dates;

    private LayoutInflater inflater;






    public HorizontalScrollViewAdapter(Context context, List<String> dates) {
        super(context, dates);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dates = dates;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // displayMetrics must be filled here because getView divides its widthPixels, for example
        // 1080 pixels wide gives 154-pixel items by integer division.
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }


    @Override
    public int getCount() {
        return dates.size();
    }

    DisplayMetrics displayMetrics;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_date, null);
            viewHolder.dayView = convertView.findViewById(R.id.txtDay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The width is applied on every bind, for new and recycled views alike.
        viewHolder.dayView.setWidth(displayMetrics.widthPixels / 7);
        // Only the text before the first space is shown; an entry with no space is shown whole.
        viewHolder.dayView.setText(dates.get(position).split(" ")[0]);
        return convertView;
    }

    private class ViewHolder {
        TextView dayView;
    }

}
