package com.evvoza.sport.ProductList.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" of hour:minute on the day of the given "yyyy-MM-dd[ HH:mm:ss]" text,
     * moved by offsetMinutes (negative goes back).
     */
    public static String buildDateTimeString(String day, int hour, int minute, int offsetMinutes) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dayFormat.parse(day.substring(0, Math.min(10, day.length()))));
        } catch (ParseException e) {
            // keeps today
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, offsetMinutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(c.getTime());
    }
}
