/*
 * Checks DateUtils's day counts and the date lists that page the day, week and month charts, using
 * dates around the 2024 leap day and month ends.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Page dates of the day, week and month charts. */
public class DateUtilsTest {

    private static Date day(String text) throws Exception {
        // Every Date is parsed at 10:00 local time, well inside its day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(text + " 10:00");
    }

    @Test
    public void daysBetweenCountsForwardAndBack() throws Exception {
        // 2024 is a leap year: Feb 28 to Feb 29 to Mar 1 is two days.
        assertEquals(2, DateUtils.daysBetween("2024-02-28", "2024-03-01"));
        assertEquals(-1, DateUtils.daysBetween("2024-01-01", "2023-12-31"));
        // The span holds Feb 29, 2024, so it is 365 days, not 364.
        assertEquals(365, DateUtils.daysBetween("2023-03-26", "2024-03-25"));
    }

    @Test
    public void pageOffsetsMoveByDaysWeeksAndMonths() throws Exception {
        Date d = day("2024-03-31");
        assertEquals("2024-03-29", DateUtils.getBeforeDate(d, -2));
        // From Sunday Mar 31, two weeks back is Sunday Mar 17, 14 days earlier.
        assertEquals("2024-03-17", DateUtils.dayToOffsetWeekDates(d, -2));
        // A month offset gives the first day of the target month; -3 from March crosses into
        // December 2023.
        assertEquals("2024-02-01", DateUtils.dayToOffsetMonthDate(d, -1));
        assertEquals("2023-12-01", DateUtils.dayToOffsetMonthDate(d, -3));
    }

    @Test
    public void weekListsStartOnMonday() throws Exception {
        List<String> week = DateUtils.getWeekDate(day("2024-03-31")); // a Sunday
        assertEquals(7, week.size());
        assertEquals("2024-03-25", week.get(0));
        assertEquals("2024-03-31", week.get(6));
        assertEquals("2024-03-25", DateUtils.getWeekFirstDate(day("2024-03-27")));
        // Twelve Mondays end with Mar 25, the Monday of Mar 27's week; Jan 8 plus 11 × 7 = 77 days
        // reaches Mar 25.
        List<String> weeks = DateUtils.get12WeekDate(day("2024-03-27"));
        assertEquals("2024-01-08", weeks.get(0));
        assertEquals("2024-03-25", weeks.get(11));
    }

    @Test
    public void monthAndYearStripsEndAtTheDate() throws Exception {
        List<String> days = DateUtils.getOneMonthDate(day("2024-03-01"));
        // Thirty days ending at Mar 1 begin on Feb 1 because February 2024 has 29 days.
        assertEquals(30, days.size());
        assertEquals("2024-02-01", days.get(0));
        assertEquals("2024-03-01", days.get(29));
        List<String> months = DateUtils.getOneYearDate(day("2024-03-31"));
        // Twelve months end with the date's own month, so they start with April of the year
        // before.
        assertEquals("2023-04", months.get(0));
        assertEquals("2024-03", months.get(11));
    }
}
