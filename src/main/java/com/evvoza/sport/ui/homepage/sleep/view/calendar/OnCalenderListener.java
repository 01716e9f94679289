package com.evvoza.sport.ui.homepage.sleep.view.calendar;

/**
 * Callbacks and per-day data of the month calendar. Every method has a default, so implementers
 * override only what they use.
 */
public interface OnCalenderListener {

    /** A day of the shown month was tapped and is now the selected one. */
    default void onDateSelected(CustomDate date) {
    }

    default void onDateUnselected(CustomDate date) {
    }

    /** A day was tapped; comes before onDateSelected. */
    default void onDateClicked(CustomDate date) {
    }

    default void onPageSelected(int position) {
    }

    default void onPageScrolled(int position) {
    }

    /** Height of one week row in pixels. */
    default void onRowHeightChanged(int rowHeight) {
    }

    /** Number of week rows (4 to 6) of the month now shown. */
    default void onRowCountChanged(int rowCount) {
    }

    /** The pager now shows the month of this date (its first day). */
    default void onMonthChanged(CustomDate date) {
    }

    /** RECORDED draws a dot under the day. */
    default RecordState getRecordState(CustomDate date) {
        return null;
    }

    default int getDayState(CustomDate date) {
        return 0;
    }

    /** More than 0 also draws the dot. */
    default int getMarkCount(CustomDate date) {
        return 0;
    }

    /** Share of the day's goal reached, drawn as a ring; 100 or more closes it. */
    default int getStepPercent(CustomDate date) {
        return 0;
    }
}
