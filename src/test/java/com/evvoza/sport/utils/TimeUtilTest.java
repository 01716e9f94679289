/*
 * Checks TimeUtil's arithmetic on "yyyy-MM-dd" strings across month, year and leap-day edges. It
 * also covers Monday-based weeks, month lengths, timestamp round trips between local and GMT
 * readings, and minute differences between clock times that wrap past midnight.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Day and week maths of TimeUtil (weeks run Monday to Sunday). */
public class TimeUtilTest {

    @Test
    public void dayShiftsCrossMonthAndYearEnds() {
        // A positive count moves back and a negative one moves forward. 2024-02-29 with -1 lands
        // on 2024-03-01 because 2024 is a leap year.
        assertEquals("2023-12-31", TimeUtil.getBeforeDay("2024-01-01", 1));
        assertEquals("2024-03-01", TimeUtil.getBeforeDay("2024-02-29", -1));
        assertEquals("2024-02-24", TimeUtil.getBeforeDay("2024-03-01", 6));
    }

    @Test
    public void weekRunsFromMondayToSunday() {
        // 2024-05-15 is a Wednesday; 2024-05-19 a Sunday; 2024-05-20 a Monday.
        assertEquals("2024-05-13", TimeUtil.getWeekStart("2024-05-15"));
        assertEquals("2024-05-19", TimeUtil.getWeekEnd("2024-05-15"));
        // A Sunday still belongs to the week that began on the Monday before, and a Monday starts
        // its own week.
        assertEquals("2024-05-13", TimeUtil.getWeekStart("2024-05-19"));
        assertEquals("2024-05-20", TimeUtil.getWeekStart("2024-05-20"));
        // 2025-01-02 is a Thursday, so its week starts in the previous year.
        assertEquals("2024-12-30", TimeUtil.getWeekStart("2025-01-02"));
    }

    @Test
    public void daysOfMonthKnowLeapYears() {
        assertEquals(29, TimeUtil.getDaysOfMonth("2024-02"));
        // 2100 is divisible by 100 but not by 400, so its February has 28 days.
        assertEquals(28, TimeUtil.getDaysOfMonth("2100-02"));
        assertEquals(31, TimeUtil.getDaysOfMonth("2024-12"));
    }

    @Test
    public void momentsRoundTripAndGmtParsing() throws Exception {
        String moment = "2024-05-15 08:05:09";
        assertEquals(moment, TimeUtil.timeStamp2FullDate(TimeUtil.detaiTimeToStamp(moment)));
        assertEquals(TimeUtil.detaiTimeToStamp(moment), TimeUtil.timeToStamp(moment));
        // An unparsable string gives 0 instead of throwing.
        assertEquals(0L, TimeUtil.timeToStamp("not a date"));
        // dateToGMTStamp reads the text as UTC, so one day after the epoch is 86,400,000 ms.
        assertEquals(86400000L, TimeUtil.dateToGMTStamp("1970-01-02 00:00:00"));
        assertEquals("08:05", TimeUtil.detailTimeToHmFormat(moment));
        // Subtracting the default zone's offset from the UTC reading must give the local reading,
        // so this check holds whatever zone the machine uses.
        long local = TimeUtil.dateToGMTStamp(moment) - TimeZone.getDefault().getOffset(TimeUtil.dateToGMTStamp(moment));
        assertEquals(TimeUtil.detaiTimeToStamp(moment), local);
    }

    @Test
    public void minutesBetweenClockTimesWrapAtMidnight() {
        // 23:30 to 0:10 crosses midnight and counts forward, giving 40 minutes rather than a
        // negative value.
        assertEquals(40, TimeUtil.getBetweenMinitue("23:30", "0:10"));
        assertEquals(95, TimeUtil.getBetweenMinitue("21:05", "22:40"));
        assertEquals("05", TimeUtil.formatData("5"));
        assertEquals("12", TimeUtil.formatData("12"));
    }
}
