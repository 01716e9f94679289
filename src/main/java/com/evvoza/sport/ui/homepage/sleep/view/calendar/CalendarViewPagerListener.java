package com.evvoza.sport.ui.homepage.sleep.view.calendar;

import androidx.viewpager.widget.ViewPager;

/**
 * Tells the listener of the page's CalendarView which month is shown and how many rows it needs,
 * once for the pager's current page when made and then on every page change.
 */
public class CalendarViewPagerListener implements ViewPager.OnPageChangeListener {

    private final CalendarViewPagerAdapter<?> adapter;

    public CalendarViewPagerListener(ViewPager viewPager, CalendarViewPagerAdapter<?> adapter) {
        this.adapter = adapter;
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        CalendarView view = adapter.getItem(position);
        // The pager may not have laid the page out yet, so the month is set here as well.
        view.showMonth(position - CalendarViewPagerAdapter.START_POSITION);
        view.onShown();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
