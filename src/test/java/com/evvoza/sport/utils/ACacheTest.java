/*
 * Puts a string and an object into ACache for the application context, reading them back before
 * and after their lifetime in seconds runs out.
 */
package com.evvoza.sport.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** ACache keeps an entry for the seconds it is given and no longer. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void stringReadsBackUntilItRunsOut() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // The key with a space is the one GoogleLocationService uses.
        cache.put("last_exercise_ dataList", "[1,2]", 1);
        assertEquals("[1,2]", cache.getAsString("last_exercise_ dataList"));
        // 1100 ms is just past the one-second lifetime, so the next read must miss.
        Thread.sleep(1100);
        assertNull(cache.getAsString("last_exercise_ dataList"));
    }

    @Test
    public void objectRoundTripsAndAnEntryWithNoTimeLeftIsGone() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        ArrayList<String> value = new ArrayList<>(Arrays.asList("a", "b"));
        cache.put("kept", value, 21600);
        // A lifetime of zero seconds leaves no time at all, so the read below must already give
        // null.
        cache.put("spent", value, 0);
        // Read through a second ACache.get call on the same context; the list equality compares
        // element by element.
        assertEquals(value, ACache.get(RuntimeEnvironment.getApplication()).getAsObject("kept"));
        assertNull(cache.getAsObject("spent"));
    }
}
