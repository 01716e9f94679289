/*
 * Checks that parseRepeat turns a weekday bit mask into comma-separated day numbers: 0x45 sets
 * bits 0, 2 and 6, giving 1,3,7. An empty mask gives an empty string.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Repeat masks: bit 0 Monday ... bit 6 Sunday, listed 1..7. */
public class WeekUtilsTest {

    @Test
    public void maskBitsBecomeDayNumbers() {
        assertEquals("1,3,7", WeekUtils.parseRepeat(0x45, 1, 401));
        assertEquals("1,2,3,4,5,6,7", WeekUtils.parseRepeat(0x7F, 1, 401));
        assertEquals("6", WeekUtils.parseRepeat(0x20, 1, 401));
        assertEquals("", WeekUtils.parseRepeat(0, 1, 401));
    }
}
