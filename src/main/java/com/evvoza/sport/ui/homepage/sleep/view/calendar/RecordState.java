package com.evvoza.sport.ui.homepage.sleep.view.calendar;

/**
 * Whether a day holds a record; CalendarView marks RECORDED days with a dot.
 */
public enum RecordState {
    NONE, RECORDED
}
