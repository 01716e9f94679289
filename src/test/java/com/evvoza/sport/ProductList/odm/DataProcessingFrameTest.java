/*
 * Feeds DataProcessing raw bytes built by WatchFrames, as if they came on the DFU or notify
 * characteristic, and records each onResult code and object. setUp resets the database, SqlHelper
 * and the partial sync state and installs a recording IDataCallback. tearDown gives the callback
 * back to HardSdk.getInstance(). The tests check that split BC frames are joined, that a changed
 * CRC or checksum still gets through, that stray fragments are dropped and that exercise samples
 * are placed one minute apart.
 */
package com.evvoza.sport.ProductList.odm;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.ModelConfig;
import com.evvoza.sport.ProductList.utils.MySharedPf;
import com.evvoza.sport.ProductNeed.Jinterface.IDataCallback;
import com.evvoza.sport.ProductNeed.entity.OdmIndexInfo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.watch.WatchFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The frame rules the link rests on, as DataProcessing applies them: BC frames arrive in 20-byte notifications and
 * are joined by their announced length; neither the BC frame's CRC nor the daily frame's checksum is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class DataProcessingFrameTest {
    /**
     * Epoch seconds, sent as 4 little-endian bytes. The tests format (START + 7200) * 1000 in the
     * default time zone, as the stored start time is keyed.
     */
    private static final long START = 1_700_000_000L;

    private final List<Integer> codes = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    /**
     * DataProcessing is a singleton shared with HardSdk, which is why setUp resets it and tearDown
     * restores its callback.
     */
    private final DataProcessing dp = DataProcessing.getInstance();

    @Before
    public void setUp() throws Exception {
        clear(DBOpenHelper.class, "sharedDatabase", null);
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        // Drops any half-joined frame left over from an earlier test, which the following
        // fragments would otherwise be joined onto.
        dp.resetSyncDfuState();
        dp.setDataCallback(new IDataCallback() {
            @Override
            public void onResult(Object object, boolean isSuccess, int what) {
                codes.add(what);
                results.add(object);
            }

            @Override
            public void onSynchronizingResult(String type, boolean isSuccess, int what) {
            }
        });
    }

    @After
    public void tearDown() {
        dp.setDataCallback(HardSdk.getInstance());
    }

    /** BC42 with two exercises of 20 bytes each: 41 payload bytes, 47 with the header. */
    private static byte[] exerciseList() {
        // Each exercise is 4 + 4 + 2 + 4 + 2 + 4 = 20 bytes: start time, duration 1800 or 600, and
        // 300000 or 90000 in the last field.
        byte[] one = WatchFrames.join(new byte[]{20, 4, 6, 1}, WatchFrames.le(START, 4),
                new byte[]{6, 2}, WatchFrames.le(1800, 4), new byte[]{6, 4}, WatchFrames.le(300_000, 4));
        byte[] two = WatchFrames.join(new byte[]{20, 4, 6, 1}, WatchFrames.le(START + 7200, 4),
                new byte[]{6, 2}, WatchFrames.le(600, 4), new byte[]{6, 4}, WatchFrames.le(90_000, 4));
        return WatchFrames.bc(0x42, WatchFrames.join(new byte[]{2}, one, two));
    }

    private void notifyDfu(byte[] part) {
        dp.processingData(part, ModelConfig.getInstance().dfuCharacteristicUuid);
    }

    @Test
    public void bcFrameIsJoinedFromTwentyByteNotifications() {
        // The 47 bytes split into 20, 20 and 7 bytes.
        List<byte[]> parts = WatchFrames.split20(exerciseList());
        assertEquals(3, parts.size());
        notifyDfu(parts.get(0));
        notifyDfu(parts.get(1));
        // Nothing is reported until the third part completes the announced length.
        assertFalse(codes.contains(502));
        notifyDfu(parts.get(2));
        assertEquals(Integer.valueOf(502), codes.get(0));
        // The 502 result lists both exercises, and the second one is stored with duration 600
        // under its start, START + 7200.
        assertEquals(2, ((List<OdmIndexInfo>) results.get(0)).size());
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((START + 7200) * 1000));
        assertEquals(600, SqlHelper.getInstance().getExerciseData(HardSdk.getInstance().getAccount(), start).duration);
    }

    @Test
    public void crcOfBcFrameIsNotChecked() {
        byte[] frame = exerciseList();
        // The frame still yields 502, just as an unchanged one does.
        frame[4] ^= 0x5A; // CRC low byte
        for (byte[] part : WatchFrames.split20(frame)) {
            notifyDfu(part);
        }
        assertEquals(Integer.valueOf(502), codes.get(0));
    }

    @Test
    public void fragmentWithoutOpenFrameIsDropped() {
        List<byte[]> parts = WatchFrames.split20(exerciseList());
        // Continuation parts with no opening part are ignored. A whole frame sent afterwards is
        // handled normally, with code 199 for a count of 0, so the dropped parts left nothing
        // half-joined.
        notifyDfu(parts.get(1));
        notifyDfu(parts.get(2));
        assertTrue(codes.isEmpty());
        notifyDfu(WatchFrames.bc(0x42, new byte[]{0}));
        assertEquals(Integer.valueOf(199), codes.get(0));
    }

    /** Each package fits one notification, and the header has no seconds field: samples are one step (60 s) apart. */
    @Test
    public void exerciseDetailPackagesInOneNotificationEachAreAllRead() {
        WatchFrames.split20(exerciseList()).forEach(this::notifyDfu);
        // Sets which exercise the detail belongs to: the hex of START's little-endian bytes, the
        // start of the first exercise in the list.
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setCurrentExerciseIndexTime(WatchFrames.hex(WatchFrames.le(START, 4)));
        // Code 503 must not come before the last of the two announced packages.
        notifyDfu(WatchFrames.bc(0x44, new byte[]{0, 2, 0, 60, 1, 17})); // 2 packages, heart rate only
        notifyDfu(WatchFrames.bc(0x45, new byte[]{1, 0, 100}));
        assertFalse(codes.contains(503));
        notifyDfu(WatchFrames.bc(0x45, new byte[]{2, 0, 110}));
        assertTrue(codes.contains(503));
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(START * 1000));
        String samples = SqlHelper.getInstance().getExerciseDetailData(HardSdk.getInstance().getAccount(), start).oneMinDetailDataList;
        // Package n is placed at n × 60 s, so packages 1 and 2 land at moments 60 and 120.
        assertTrue(samples, samples.contains("\"moment\":60,") && samples.contains("\"moment\":120,"));
    }

    @Test
    public void checksumOfDailyFrameIsNotChecked() {
        byte[] battery = WatchFrames.daily(0x03, 64);
        // The battery frame for 64 carries 0x43 in byte 15; zeroing that byte still gives 403 with
        // 64.
        assertEquals(0x43, battery[15]);
        battery[15] = 0x00;
        dp.processingData(battery, ModelConfig.getInstance().notifyCharacteristicUuid);
        assertEquals(Integer.valueOf(403), codes.get(0));
        assertEquals(Integer.valueOf(64), results.get(0));
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
