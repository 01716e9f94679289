package com.evvoza.sport.ui.homepage.sleep.view.calendar;

import android.content.Context;

/**
 * Makes the month views a CalendarViewPagerAdapter cycles through. Three views suffice for a
 * pager keeping one page on each side; every view reports to the same listener.
 */
public class CalendarViewBuilder {

    public static CalendarView[] createCalendarViews(Context context, int count, OnCalenderListener listener) {
        CalendarView[] views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, listener);
        }
        return views;
    }
}
