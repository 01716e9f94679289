package com.evvoza.sport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the screens and the database keep them: days "yyyy-MM-dd", moments
 * "yyyy-MM-dd HH:mm:ss", in the phone's zone. Weeks run Monday to Sunday.
 */
public class TimeUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return format(DAY).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" of epoch milliseconds. */
    public static String timeStamp2FullDate(long millis) {
        return format(DATE_TIME).format(new Date(millis));
    }

    /** Two digits at least: "5" gives "05". */
    public static String formatData(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" moment, 0 when it does not parse. */
    public static long timeToStamp(String dateTime) {
        try {
            return detaiTimeToStamp(dateTime);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" moment. */
    public static long detaiTimeToStamp(String dateTime) throws ParseException {
        return format(DATE_TIME).parse(dateTime).getTime();
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" moment given in UTC. */
    public static long dateToGMTStamp(String dateTime) {
        SimpleDateFormat f = format(DATE_TIME);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return f.parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The day n days before the given "yyyy-MM-dd" day; a negative n goes forward. */
    public static String getBeforeDay(String day, int n) {
        Calendar c = parseDay(day);
        c.add(Calendar.DAY_OF_MONTH, -n);
        return format(DAY).format(c.getTime());
    }

    /** The Monday of the week holding the given day. */
    public static String getWeekStart(String day) {
        Calendar c = parseDay(day);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return format(DAY).format(c.getTime());
    }

    /** The Sunday of the week holding the given day. */
    public static String getWeekEnd(String day) {
        return getBeforeDay(getWeekStart(day), -6);
    }

    /** Number of days in a "yyyy-MM" month (a longer "yyyy-MM-dd" text works too). */
    public static int getDaysOfMonth(String month) {
        String[] parts = month.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Minutes from one "H:mm" clock time to a later one, across midnight when needed. */
    public static int getBetweenMinitue(String from, String to) {
        int gap = toMinutes(to) - toMinutes(from);
        return gap < 0 ? gap + 24 * 60 : gap;
    }

    /** "yyyy-MM-dd" of a date. */
    public static String formatYMD(Date date) {
        return format(DAY).format(date);
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" moment. */
    public static String detailTimeToHmFormat(String dateTime) {
        return dateTime.substring(11, 16);
    }

    private static int toMinutes(String clock) {
        String[] parts = clock.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static Calendar parseDay(String day) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format(DAY).parse(day));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd day: " + day, e);
        }
        return c;
    }
}
