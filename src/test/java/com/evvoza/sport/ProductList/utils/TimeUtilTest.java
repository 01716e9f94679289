package com.evvoza.sport.ProductList.utils;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Device-layer dates: the day offsets and the moments of the 5-minute heart and temperature streams. */
public class TimeUtilTest {

    @Test
    public void shiftGoesBackByTheOffset() {
        assertEquals("2024-02-29", TimeUtil.shiftDateByDays("2024-03-01", 1));
        assertEquals("2023-12-30", TimeUtil.shiftDateByDays("2024-01-01", 2));
        assertEquals("2024-01-01", TimeUtil.shiftDateByDays("2024-01-01", 0));
    }

    @Test
    public void streamMomentsStepFromTheDeviceTime() throws Exception {
        // The watch sends local time as epoch seconds; taking the zone offset off gives the moment.
        long watchSeconds = TimeUtil.parseDateTimeMillis("2024-05-15 23:55:00") / 1000 + TimeUtil.getTimeZoneOffsetSeconds();
        String start = TimeUtil.formatDateTime((watchSeconds - TimeUtil.getTimeZoneOffsetSeconds()) * 1000L);
        assertEquals("2024-05-15 23:55:00", start);
        assertEquals("2024-05-16 00:05:00", TimeUtil.buildDateTime(start, 10));
        assertEquals(TimeUtil.parseDateTimeMillis(start) + 600000L, TimeUtil.parseDateTimeMillis(TimeUtil.buildDateTime(start, 10)));
        assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000, TimeUtil.getTimeZoneOffsetSeconds());
    }

    @Test
    public void twoDigitPadding() {
        assertEquals("03", TimeUtil.formatTwoDigits("3"));
        assertEquals("11", TimeUtil.formatTwoDigits("11"));
    }
}
