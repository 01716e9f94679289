package com.evvoza.sport.ui.mypage.test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Period date maths on "yyyy-MM-dd" days.
 */
public class JqDataUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Days from today to the nearest period start, periods starting on start and every gap days
     * after (and before) it. Positive: the next one starts in that many days; 0: one starts today;
     * negative: one started that many days ago. A start that is as far behind as ahead counts as
     * behind. E.g. start 2024-01-01, gap 28: 2024-01-27 gives 2, 2024-01-30 gives -1. With no gap
     * (0 or less) only start itself counts.
     */
    public static int getDaysFromPeriod(String today, String start, int gap) throws ParseException {
        // Parsed in UTC, so a daylight-saving change between the days cannot cost an hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        int daysSinceStart = (int) ((format.parse(today).getTime() - format.parse(start).getTime()) / DAY_MILLIS);
        if (gap <= 0) {
            return -daysSinceStart;
        }
        int daysIntoCycle = ((daysSinceStart % gap) + gap) % gap;
        return daysIntoCycle <= gap / 2 ? -daysIntoCycle : gap - daysIntoCycle;
    }
}
