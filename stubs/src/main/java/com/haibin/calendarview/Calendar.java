// Replacement for CalendarView (haibin), written for this project: only the members the app calls.
package com.haibin.calendarview;

import java.util.List;
import java.util.Locale;

/**
 * One day of the calendar (month 1 to 12) with its marks: a scheme word and colour, and a list of
 * extra schemes.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private List<Scheme> schemes;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    /** The day as "yyyy-MM-dd", the key jingQiActivity looks days up by and stores. */
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }

    /** One mark on a day: a colour and a word. */
    public static class Scheme {

        private final int schemeColor;
        private final String scheme;

        public Scheme(int schemeColor, String scheme) {
            this.schemeColor = schemeColor;
            this.scheme = scheme;
        }
    }
}
