/*
 * Runs under Robolectric so that Utils reads settings through a real Context. Checks that height,
 * weight, step estimates, pace and temperature formats and the factory check follow the values
 * stored in AppArgs. Each test starts from a new AppArgs instance, so settings changed in one test
 * do not carry into the next.
 */
package com.evvoza.sport.utils;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Utils members that read the user's settings from AppArgs under the raw keys. */
@RunWith(RobolectricTestRunner.class)
public class UtilsSettingsTest {
    private Context context;
    private AppArgs args;

    @Before
    public void setUp() throws Exception {
        // Clearing the static singleton by reflection makes getInstance build a new one for this
        // test's application.
        java.lang.reflect.Field instance = AppArgs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        args = AppArgs.getInstance(context);
    }

    @Test
    public void heightAndWeightFollowTheStoredUnits() {
        // With nothing stored, the defaults are 170 cm and 60 kg.
        assertEquals(170, Utils.getCmHeight(context));
        assertEquals(60, Utils.getKgWeight(context));
        // Type 0 marks imperial units: 6'0 converts to 183 cm and 220 lb to 100 kg.
        args.setString("height", "6'0");
        args.setInt("heightType", 0);
        args.setString("weight", "220");
        args.setInt("weightType", 0);
        assertEquals(183, Utils.getCmHeight(context));
        assertEquals(100, Utils.getKgWeight(context));
        // 183 cm gives a 0.759 m step: 10000 steps are 7.59 km, 787 kcal running at 100 kg.
        assertEquals(7.59f, Utils.getDistanceByStep(context, 10000), 0.01f);
        assertEquals(786, Utils.getCaloByStep(context, 10000), 1);
        // 1000 m at 0.759 m a step is about 1317 steps.
        assertEquals(1317, Utils.getStepByDis(context, 1000f), 1);
    }

    @Test
    public void paceAndTemperatureFollowTheUnitSettings() {
        assertEquals("5'15\"/km", Utils.formatPace(context, 5.25f));
        assertEquals("36.6", Utils.formatOneDecimalTemp(context, 36.6f));
        args.setIsInch(true);
        // setWeatherUnit(false) switches to Fahrenheit: 36.6 °C is 97.88 °F, shown as 97.9.
        args.setWeatherUnit(false);
        // With isInch set, pace is per mile: 5.25 min/km becomes about 8.45 min/mi, printed as
        // 8'27".
        assertEquals("8'27\"/mi", Utils.formatPace(context, Utils.kmPace2ylPace(5.25f)));
        assertEquals("97.9", Utils.formatOneDecimalTemp(context, 36.6f));
        assertTrue(!Utils.isSYdFactory(context));
        args.setFactoryType("SYDM5");
        assertTrue(Utils.isSYdFactory(context));
    }
}
