/*
 * Writes settings through one path of AppArgs and reads them through the other: typed setters
 * against getString and getInt on raw key names, raw setString and setBoolean against typed
 * getters, and the values an empty store hands back.
 */
package com.evvoza.sport.utils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The key contracts between AppArgs's typed accessors and the code that reads the raw keys. */
@RunWith(RobolectricTestRunner.class)
public class AppArgsTest {
    private AppArgs args;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singleton that holds the last one's settings.
        java.lang.reflect.Field instance = AppArgs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its target object.
        instance.set(null, null);
        args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedSettersAreReadByTheRawKeys() {
        // setAvater stores under "headimage" and setStepGoal under "target", as the reads below
        // show.
        args.setAvater("http://host/a.jpg");
        args.setAccount("a@b.c");
        args.setPassword("pw");
        args.setNickname("Ann");
        args.setStepGoal(8000);
        assertEquals("http://host/a.jpg", args.getString("headimage", ""));
        assertEquals("a@b.c", args.getString("account", ""));
        assertEquals("pw", args.getString("password", ""));
        // Each default passed here differs from the stored value, so a match proves the setter
        // wrote that very key.
        assertEquals("Ann", args.getString("nickname", "visitor"));
        assertEquals(8000, args.getInt("target", 10000));
    }

    @Test
    public void rawWritesAreReadByTheTypedGetters() {
        args.setString("device_name", "R911");
        args.setString("device_address", "AA:BB");
        args.setString("device_factory", "ODM");
        args.setString("sex", "女");
        args.setBoolean("is_first_profile_show", false);
        assertEquals("R911", args.getDeviceName());
        assertEquals("AA:BB", args.getDeviceMacAddress());
        assertEquals("ODM", args.getDeviceFactory());
        assertEquals("女", args.getSex());
        // isFirstComming reads is_first_profile_show, so false written raw gives false here.
        assertFalse(args.isFirstComming());
    }

    @Test
    public void defaultsAreWhatTheCallersExpect() {
        assertTrue(args.isFirstComming());
        assertEquals("", args.getRealDeviceType());
        // The sign state is text joined by underscores; with nothing stored, the part after the
        // first underscore is "0".
        assertEquals("0", args.getSignState().split("_")[1]);
        assertEquals("男", args.getSex());
        assertEquals("visitor", args.getNickname());
        assertEquals(10000, args.getStepGoal());
        // With nothing stored, the token and the real device type both come back as empty strings.
        assertEquals("", args.getToken());
    }
}
