package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvoza.sport.R;

import java.util.List;

/**
 * Strip of weeks, each given by its Monday ("yyyy-MM-dd") and shown as "MM-dd", each item a
 * seventh of the screen width.
 */
public class WeekHorizontalScrollViewAdapter extends BaseHorizontalScrollViewAdapter {

    private List<String> dates;
    private LayoutInflater inflater;
    private DisplayMetrics displayMetrics;

    public WeekHorizontalScrollViewAdapter(Context context, List<String> dates) {
        super(context, dates);
        inflater = LayoutInflater.from(context);
        this.dates = dates;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_date, null);
        }
        dayView = convertView.findViewById(R.id.txtDay);
        dayView.setWidth(displayMetrics.widthPixels / 7);
        String date = dates.get(position);
        // "yyyy-MM-dd" loses its year; anything shorter is shown as it is.
        dayView.setText(date.length() >= 10 ? date.substring(5, 10) : date);
        return convertView;
    }
}
