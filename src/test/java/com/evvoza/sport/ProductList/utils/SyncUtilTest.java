package com.evvoza.sport.ProductList.utils;

import com.evvoza.sport.utils.AppArgs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SyncUtil keeps the DFU state where AppArgs.getSpecifyDfuState() reads it, with the numbers the
 * device code compares against (5 UI, 6 firmware, 7 language text, 8 language pictures).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncUtilTest {

    private AppArgs args;
    private SyncUtil sync;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the AppArgs singleton that holds the last one.
        java.lang.reflect.Field instance = AppArgs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        sync = SyncUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void staticSettersAreReadThroughAppArgs() {
        SyncUtil.setDfuToUiState();
        assertEquals(5, args.getSpecifyDfuState());
        SyncUtil.setDfuToFirmUpgradeState();
        assertEquals(6, args.getSpecifyDfuState());
        assertEquals(6, sync.getSyncState());
        SyncUtil.setDfuToLanguageTextState();
        assertEquals(7, args.getSpecifyDfuState());
        SyncUtil.setDfuToLanguagePictureState();
        assertEquals(8, args.getSpecifyDfuState());
        assertTrue(sync.isDfuBusy());
    }

    @Test
    public void idleClearsTheStateAndRawKeyIsShared() {
        SyncUtil.setDfuToWatchState();
        sync.setDfuToIdle();
        assertEquals(0, args.getSpecifyDfuState());
        assertFalse(sync.isDfuBusy());
        args.setInt("specify_dfu_state", 12);
        assertEquals(12, SyncUtil.getSpecifyDfuState());
    }
}
