package com.evvoza.sport.ProductList.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the device layer. Days are "yyyy-MM-dd", moments "yyyy-MM-dd HH:mm:ss", both in the
 * phone's time zone.
 */
public class TimeUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDate() {
        return format(DAY).format(new Date());
    }

    /** The day n days before the given "yyyy-MM-dd" day (n = 1 gives the day before). */
    public static String shiftDateByDays(String day, int n) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format(DAY).parse(day));
            c.add(Calendar.DAY_OF_MONTH, -n);
            return format(DAY).format(c.getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" of epoch milliseconds. */
    public static String formatDateTime(long millis) {
        return format(DATE_TIME).format(new Date(millis));
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" moment. */
    public static long parseDateTimeMillis(String dateTime) throws ParseException {
        return format(DATE_TIME).parse(dateTime).getTime();
    }

    /** The phone zone's offset from UTC now, in seconds (28800 in UTC+8). */
    public static int getTimeZoneOffsetSeconds() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /** The "yyyy-MM-dd HH:mm:ss" moment minutes after the given one; the moment itself if unparsable. */
    public static String buildDateTime(String dateTime, int minutes) {
        try {
            return formatDateTime(parseDateTimeMillis(dateTime) + minutes * 60000L);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** Two digits at least: "5" gives "05", "12" stays. */
    public static String formatTwoDigits(String value) {
        return value.length() < 2 ? "0" + value : value;
    }
}
