/*
 * Hands each month string to a reused or newly inflated item view and sizes it to one seventh of
 * the screen width measured at construction.
 */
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
 * Strip of months ("yyyy-MM"), shown as they are, each item a seventh of the screen width.
 */
public class MonthHorizontalScrollViewAdapter extends BaseHorizontalScrollViewAdapter {

    private List<String> dates;
    private LayoutInflater inflater;
    private DisplayMetrics displayMetrics;

    public MonthHorizontalScrollViewAdapter(Context context, List<String> dates) {
        super(context, dates);
        inflater = LayoutInflater.from(context);
        this.dates = dates;
        // The screen size is read once here; getView reuses this measurement for every item.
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
        if (convertView == null) {
            // A recycled view is rebound as is; only a missing one is inflated.
            convertView = inflater.inflate(R.layout.item_date, null);
        }
        TextView monthView = convertView.findViewById(R.id.txtDay);
        // Integer division, so a 1080 px wide screen gives 154 px per item, and seven items total
        // 1078.
        monthView.setWidth(displayMetrics.widthPixels / 7);
        monthView.setText(dates.get(position));
        return convertView;
    }
}
