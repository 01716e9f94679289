/*
 * Checks that GPSUtil converts both ways. A point in China moves by 100 m to 1 km and converts
 * back to within 1 m. Points outside keep their exact coordinates.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GPSUtilTest {

    @Test
    public void chinaPointsShiftAndConvertBack() {
        double[] gcj = GPSUtil.gps84_To_Gcj02(39.908, 116.397);
        // kmBetween returns kilometres, so multiplying by 1000 gives the shift in metres.
        double shiftM = SportUtil.kmBetween(39.908, 116.397, gcj[0], gcj[1]) * 1000;
        assertTrue("shift " + shiftM, shiftM > 100 && shiftM < 1000);
        double[] back = GPSUtil.gcj02_To_Gps84(gcj[0], gcj[1]);
        assertTrue(SportUtil.kmBetween(39.908, 116.397, back[0], back[1]) * 1000 < 1);
    }

    @Test
    public void pointsOutsideChinaStay() {
        // A delta of 0 requires exactly the input back, not just a close value.
        assertArrayEquals(new double[]{48.8566, 2.3522}, GPSUtil.gps84_To_Gcj02(48.8566, 2.3522), 0);
        assertArrayEquals(new double[]{40.7, -74.0}, GPSUtil.gcj02_To_Gps84(40.7, -74.0), 0);
        // (0, 0) is also outside the area; this only checks that two values are returned.
        assertEquals(2, GPSUtil.gps84_To_Gcj02(0, 0).length);
    }
}
