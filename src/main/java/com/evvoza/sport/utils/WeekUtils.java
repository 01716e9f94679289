package com.evvoza.sport.utils;

/** Repeat masks of clocks and reminders: bit 0 is Monday ... bit 6 is Sunday. */
public class WeekUtils {

    /**
     * The set days as comma-separated numbers counted from firstDay (with 1: Monday = 1 ...
     * Sunday = 7), lowest first; "" for an empty mask. Every caller passes 401 as the last
     * argument; nothing in the callers gives it a meaning, so it does not change the result.
     */
    public static String parseRepeat(int mask, int firstDay, int unused) {
        StringBuilder sb = new StringBuilder();
        for (int bit = 0; bit < 7; bit++) {
            if ((mask & (1 << bit)) != 0) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(firstDay + bit);
            }
        }
        return sb.toString();
    }
}
