package com.evvoza.sport.utils;

/** Splits a number of minutes for "7h05m" texts. */
public class TimeSuffixUtil {

    /** Whole hours: 425 gives "7". */
    public static String MinitueToPrefix(int minutes) {
        return String.valueOf(minutes / 60);
    }

    /** Minutes past the hour, two digits: 425 gives "05". */
    public static String MinitueToSuffix(int minutes) {
        int rest = minutes % 60;
        return rest < 10 ? "0" + rest : String.valueOf(rest);
    }
}
