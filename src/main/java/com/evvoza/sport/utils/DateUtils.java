package com.evvoza.sport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pages of the day, week and month charts. Offsets count pages from now: 0 is the current day,
 * week or month, -1 the one before. Weeks run Monday to Sunday; days are "yyyy-MM-dd".
 */
public class DateUtils {

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /** Days from the first "yyyy-MM-dd" day to the second (negative when the second is earlier). */
    public static int daysBetween(String from, String to) throws ParseException {
        Calendar a = calendar(dayFormat().parse(from));
        Calendar b = calendar(dayFormat().parse(to));
        // Noon on both sides keeps a daylight-saving hour from cutting a day short.
        a.set(Calendar.HOUR_OF_DAY, 12);
        b.set(Calendar.HOUR_OF_DAY, 12);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    /** The day offset days from the date. */
    public static String getBeforeDate(Date date, int offset) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return dayFormat().format(c.getTime());
    }

    /** The date offset weeks from the given one. */
    public static Date dayToOffsetWeekDate(Date date, int offset) {
        Calendar c = calendar(date);
        c.add(Calendar.WEEK_OF_YEAR, offset);
        return c.getTime();
    }

    /** The day offset weeks from the date. */
    public static String dayToOffsetWeekDates(Date date, int offset) {
        return dayFormat().format(dayToOffsetWeekDate(date, offset));
    }

    /** A day in the month offset months from the date (its first day). */
    public static String dayToOffsetMonthDate(Date date, int offset) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return dayFormat().format(c.getTime());
    }

    /** The seven days, Monday first, of the week holding the date. */
    public static List<String> getWeekDate(Date date) {
        Calendar c = mondayOf(date);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(dayFormat().format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The Monday of the week holding the date. */
    public static String getWeekFirstDate(Date date) {
        return dayFormat().format(mondayOf(date).getTime());
    }

    /** The Mondays of the twelve weeks up to the one holding the date, oldest first. */
    public static List<String> get12WeekDate(Date date) {
        Calendar c = mondayOf(date);
        c.add(Calendar.WEEK_OF_YEAR, -11);
        List<String> weeks = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            weeks.add(dayFormat().format(c.getTime()));
            c.add(Calendar.WEEK_OF_YEAR, 1);
        }
        return weeks;
    }

    /** The 30 days up to the date, oldest first. */
    public static List<String> getOneMonthDate(Date date) {
        List<String> days = new ArrayList<>();
        for (int i = -29; i <= 0; i++) {
            days.add(getBeforeDate(date, i));
        }
        return days;
    }

    /** The twelve months ("yyyy-MM") up to the date's month, oldest first. */
    public static List<String> getOneYearDate(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -11);
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(monthFormat.format(c.getTime()));
            c.add(Calendar.MONTH, 1);
        }
        return months;
    }

    private static Calendar mondayOf(Date date) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }
}
