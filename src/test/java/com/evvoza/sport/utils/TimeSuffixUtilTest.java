/*
 * Checks that a minute count splits into whole hours and a two-digit minute part: 425 is 7 h 05
 * min, and 59 is 0 h 59 min.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeSuffixUtilTest {

    @Test
    public void minutesSplitIntoHoursAndTwoDigitMinutes() {
        assertEquals("7", TimeSuffixUtil.MinitueToPrefix(425));
        assertEquals("05", TimeSuffixUtil.MinitueToSuffix(425));
        assertEquals("0", TimeSuffixUtil.MinitueToPrefix(59));
        assertEquals("59", TimeSuffixUtil.MinitueToSuffix(59));
    }
}
