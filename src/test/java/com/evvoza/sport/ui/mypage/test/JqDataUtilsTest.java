/*
 * Checks how JqDataUtils.getDaysFromPeriod counts from a cycle's start day and length to a given
 * day: a positive result is the days left until the next start, zero means the day is a start day,
 * and a negative result is the days since the latest start.
 */
package com.evvoza.sport.ui.mypage.test;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class JqDataUtilsTest {

    @Test
    public void countsDaysToNextStartAndSinceLastStart() throws Exception {
        // Jan 1 plus 28 days is Jan 29, two days after Jan 27; on Jan 30 that start is one day
        // past, hence -1.
        assertEquals(2, JqDataUtils.getDaysFromPeriod("2024-01-27", "2024-01-01", 28));
        assertEquals(0, JqDataUtils.getDaysFromPeriod("2024-01-29", "2024-01-01", 28));
        assertEquals(-1, JqDataUtils.getDaysFromPeriod("2024-01-30", "2024-01-01", 28));
        // Three cycles on, across the month ends.
        assertEquals(-2, JqDataUtils.getDaysFromPeriod("2024-03-27", "2024-01-01", 28));
    }

    @Test
    public void startAfterTodayCountsAhead() throws Exception {
        assertEquals(2, JqDataUtils.getDaysFromPeriod("2024-01-08", "2024-01-10", 28));
        // With no gap only the start day itself counts.
        assertEquals(-40, JqDataUtils.getDaysFromPeriod("2024-02-10", "2024-01-01", -1));
    }

    @Test
    public void leapDayAndDaylightSavingDoNotShiftTheCount() throws Exception {
        // February 2024 has 29 days, so Feb 1 plus 29 lands exactly on Mar 1.
        assertEquals(0, JqDataUtils.getDaysFromPeriod("2024-03-01", "2024-02-01", 29));
        // The default zone is shared by the whole JVM, so it is put back in finally for the tests
        // that follow.
        TimeZone saved = TimeZone.getDefault();
        try {
            // 2024-03-31 has 23 hours in Berlin; 56 days still end a second 28-day cycle.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            assertEquals(0, JqDataUtils.getDaysFromPeriod("2024-04-26", "2024-03-01", 28));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
