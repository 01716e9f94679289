/*
 * Checks that MCommonUtil cuts floats to one or two decimals instead of rounding them.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MCommonUtilTest {

    @Test
    public void cutsWithoutRounding() {
        assertEquals("1.2", MCommonUtil.keepOneDecimalStringNoRound(1.29f));
        assertEquals("1.1", MCommonUtil.keepOneDecimalStringNoRound(1.1f));
        // -2.59 gives -2.5, not -2.6, so negatives are cut toward zero.
        assertEquals("-2.5", MCommonUtil.keepOneDecimalStringNoRound(-2.59f));
        assertEquals("36.99", MCommonUtil.keepTwoDecimalStringNoRound(36.999f));
        assertEquals(5.66f, MCommonUtil.keepTwoDecimalNoRound(5.6699f), 0.00001f);
    }
}
