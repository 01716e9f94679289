/*
 * Checks Utils members that need no Context. These are unit conversions, stored height and weight
 * with their unit flags and defaults, and stride and calorie estimates. It also covers number and
 * pace formats and checks on emails, emoji, location, sensor readings and a hex frame header.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Unit conversions, number formats and checks of Utils that need no Android context. */
public class UtilsTest {

    @Test
    public void unitConversions() {
        assertEquals(6.2137f, Utils.km2yl(10f), 0.001f);
        // Pace converts the opposite way to distance: 5 min per km is 5 × 1.609, about 8.05 min
        // per mile.
        assertEquals(8.0467f, Utils.kmPace2ylPace(5f), 0.001f);
        assertEquals(328.084f, Utils.getFeetValueByMeter(100f), 0.01f);
        assertEquals(98.6f, Utils.getFWeatherByCUnit(37f), 0.001f);
        assertEquals("132", Utils.KgToPound("60"));
        // 132 lb is 59.87 kg, so a round trip from 60 kg ends at 59.9, not 60.
        assertEquals("59.9", Utils.poundToKg("132"));
        assertEquals("170", Utils.feetToCm("5'7\""));
        // A decimal value counts as feet: 5.5 ft is 167.6 cm, given as 168, and 5'7" is 170.2 cm,
        // given as 170.
        assertEquals("168", Utils.feetToCm("5.5"));
    }

    @Test
    public void storedHeightAndWeightFollowTheirUnits() {
        assertEquals(170, Utils.heightCm("5'7", 0));
        assertEquals(182, Utils.heightCm("182", 1));
        // A null or empty stored value falls back to 170 cm or 60 kg.
        assertEquals(170, Utils.heightCm(null, 1));
        assertEquals(60, Utils.weightKg("132", 0));
        assertEquals(75, Utils.weightKg("75", 1));
        assertEquals(60, Utils.weightKg("", 1));
    }

    @Test
    public void estimatesFromHeightAndWeight() {
        // 0.7055 m for 170 cm, like 0.759 m for 183 cm in the settings test, fits 0.00415 m of
        // stride per cm of height.
        assertEquals(0.7055f, Utils.strideMetres(170), 0.0001f);
        assertEquals(62, Utils.runKcal(60, 1000));
        assertEquals(32, Utils.walkKcal(60, 1000));
        assertEquals(588, Utils.getCalories(3600, 1, 60));
        // An unrecognised type 99 gives 300 kcal for the hour, less than type 1's 588.
        assertEquals(300, Utils.getCalories(3600, 99, 60));
        assertTrue(Utils.haveBupin(1));
        assertFalse(Utils.haveBupin(3));
    }

    @Test
    public void numberFormats() {
        assertEquals("1.01", Utils.formatDecimal(1.005));
        assertEquals("2.50", Utils.formatDecimal(2.5f));
        // NaN prints as 0.00 rather than as "NaN".
        assertEquals("0.00", Utils.formatDecimal(Float.NaN));
        assertEquals("3.14", Utils.formatDecimal((Object) 3.14159f));
        // The value is in minutes: 6.5 is 6'30", and 10.0833 is 10'05" with the seconds padded to
        // two digits.
        assertEquals("6'30\"", Utils.formatPeisu(6.5f));
        assertEquals("10'05\"", Utils.formatPeisu(10.0833333f));
        // Infinity prints as 0'00" instead of an overflowed minute count.
        assertEquals("0'00\"", Utils.formatPeisu(Float.POSITIVE_INFINITY));
        assertEquals("12.4", Utils.formatSpeedOneDecmber(12.35f));
        assertEquals("12.3", Utils.formatSimpleData(12.34f));
        // 3725 s is 1 h 2 min 5 s, each part padded to two digits.
        assertEquals("01:02:05", Utils.secToDetailHMS(3725));
    }

    @Test
    public void textChecks() {
        assertTrue(Utils.checkEmail("a.b+c@mail.example.com"));
        // An address without a dot in its domain, or with a space, is rejected.
        assertFalse(Utils.checkEmail("a@b"));
        assertFalse(Utils.checkEmail("a b@mail.com"));
        // Both surrogate-pair emoji and single-unit symbols count, while Latin and CJK letters do
        // not.
        assertTrue(Utils.containsEmoji("Hi \uD83D\uDE00"));
        assertTrue(Utils.containsEmoji("\u2764"));
        assertFalse(Utils.containsEmoji("Zhang San 张三"));
    }

    @Test
    public void placeAndSensorChecks() {
        // 39.9, 116.4 is inside the area and 48.85, 2.35 is outside it.
        assertTrue(Utils.isInArea(39.9, 116.4));
        assertFalse(Utils.isInArea(48.85, 2.35));
        // With no earlier readings, only the value's range decides: 120 passes and 12000 fails.
        // With readings, a jump from about 100 to 400 fails.
        assertTrue(Utils.isCheckAltitude(Collections.<Float>emptyList(), 120f));
        assertFalse(Utils.isCheckAltitude(Arrays.asList(100f, 110f), 400f));
        assertFalse(Utils.isCheckAltitude(Collections.<Float>emptyList(), 12000f));
        // 22 next to 20 and 21 passes, while 30 is rejected as too far from them.
        assertTrue(Utils.isCheckTempeate(Arrays.asList(20f, 21f), 22f));
        assertFalse(Utils.isCheckTempeate(Arrays.asList(20f, 21f), 30f));
        // The string must begin with the BC42 header, and a payload longer than its announced
        // length is rejected.
        assertTrue(Utils.isDfuStart("BC42050000000102"));
        assertFalse(Utils.isDfuStart("BC4201000000AABBCC")); // more payload than announced
        assertFalse(Utils.isDfuStart("0102030405060708"));
    }
}
