/*
 * Holds one day as a year, month and day in public fields. isSameDay compares the fields and
 * accepts null, and formatYMD zero-pads them to a fixed width.
 */
package com.evvoza.sport.ui.homepage.sleep.view.calendar;

import java.util.Locale;

/**
 * One calendar day; month runs 1 to 12.
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public boolean isSameDay(CustomDate other) {
        // Returns false for null, so callers may pass a date that has not been set.
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** The day as "yyyy-MM-dd", e.g. 2024-03-05. */
    public String formatYMD() {
        // Fixed widths keep the strings in date order when they are sorted as text.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }
}
