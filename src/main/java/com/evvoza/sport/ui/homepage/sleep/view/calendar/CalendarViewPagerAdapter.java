package com.evvoza.sport.ui.homepage.sleep.view.calendar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.Arrays;

/**
 * Month pages over a few recycled CalendarViews: page START_POSITION is the current month, each
 * page to the left one month earlier, to the right one later. Page p uses view p % views.length.
 */
public class CalendarViewPagerAdapter<V extends CalendarView> extends PagerAdapter {

    /** The page of the current month; callers open the pager on it. */
    public static final int START_POSITION = 498;
    private static final int PAGE_COUNT = 1000;

    private final V[] views;
    /** The page each view was last placed on, so a view already reused is not removed. */
    private final int[] positions;

    public CalendarViewPagerAdapter(V[] views) {
        this.views = views;
        positions = new int[views.length];
        Arrays.fill(positions, -1);
    }

    public V getItem(int position) {
        return views[position % views.length];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        V view = getItem(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.showMonth(position - START_POSITION);
        positions[position % views.length] = position;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (positions[position % views.length] == position) {
            container.removeView((View) object);
            positions[position % views.length] = -1;
        }
    }
}
