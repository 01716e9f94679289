/*
 * Runs HardSdk against a WatchStandIn over a Robolectric Bluetooth link and checks what ends up in
 * the database, in the watch and in the callback codes. setUp gives each test a fresh database,
 * runs RxJava io work inline and registers a proxy callback that records every reported code with
 * its result. Most tests call connect, which lets the first sync finish on the main looper, then
 * call an sdk method, drain the looper with idle and inspect the watch or the recorded codes.
 * tearDown disconnects the shared HardSdk so the next test starts from no link.
 */
package com.evvoza.sport.ProductList;

import android.bluetooth.BluetoothStatusCodes;
import android.os.Looper;

import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.watch.WatchStandIn;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evvoza.sport.server.ServerTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device jobs through HardSdk, called as DeviceFragment and LinkService call it, against the watch stand-in.
 */
@RunWith(ServerTestRunner.class)
public class HardSdkTest {
    /**
     * Computed once when the class loads, so the watch's records land on today's and yesterday's
     * dates.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    /**
     * Parallel lists: the result at index i belongs to the code at index i, so
     * results.get(codes.indexOf(c)) reads the payload of the first report of code c.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private HardSdk sdk;
    private IHardSdkCallback callback;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the last one's database connection.
        clear(DBOpenHelper.class, "sharedDatabase", null);
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        MyApplication.autoSyncEnabled = false;
        // io work runs on the calling thread, so database writes from a sync are done by the time
        // idle returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        sdk = HardSdk.getInstance();
        // Only onCallbackResult is recorded, taking its first argument as the code and its third
        // as the result.
        callback = (IHardSdkCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHardSdkCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCallbackResult")) {
                        codes.add((Integer) args[0]);
                        results.add(args[2]);
                    }
                    // equals is answered by identity so the proxy can be found again when it is
                    // removed; other calls return null.
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
        sdk.registerHardSdkCallback(callback);
    }

    @After
    public void tearDown() {
        // Also undoes the computation scheduler that the scan test installs.
        RxJavaPlugins.reset();
        // HardSdk outlives the test: leave it linked to nothing.
        sdk.removeHardSdkCallback(callback);
        sdk.disconnect();
    }

    /** Connects to the watch and lets the first sync run to its end. */
    private void connect() {
        watch.advertise();
        // The watch must advertise first, otherwise connectDevice has nothing to reach.
        sdk.connectDevice("ODM", watch.name, watch.address);
        idle();
        assertTrue(watch.connected());
    }

    private static void idle() {
        // idle runs the tasks that are due without moving the looper clock, so delayed tasks such
        // as the 30 s connect timeout never fire here.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void syncStoresWhatTheWatchHolds() {
        watch.daySteps(YESTERDAY, 8765, 400, 6200, 60, 480).daySteps(TODAY, 4321, 210, 3100, 35, 0)
                .hourSteps(TODAY, 8, 1200).hourSteps(TODAY, 9, 800)
                .sleep(YESTERDAY + " 23:00", TODAY + " 02:00", false)
                .sleep(TODAY + " 02:00", TODAY + " 06:00", true)
                .sleep(TODAY + " 06:00", TODAY + " 07:00", false)
                .heartRates(YESTERDAY + " 20:00", 61, 75, 88);
        WatchStandIn.Exercise run = watch.exercise(YESTERDAY + " 18:00", 4, 1800, 5000, 300, 130, 150);
        for (int i = 0; i < 10; i++) {
            run.sample(i * 60, 100 + i, i * 150);
        }

        connect();

        assertTrue(codes.contains(999));
        String account = sdk.getAccount();
        SqlHelper sql = SqlHelper.getInstance();
        assertEquals(8765, sql.getStepInfos(account, YESTERDAY).step);
        StepInfos today = sql.getStepInfos(account, TODAY);
        assertEquals(4321, today.step);
        assertEquals(210, today.calories);
        // The watch's 3100 distance is stored as 3.1, that is divided by 1000.
        assertEquals(3.1f, today.distance, 0.001f);
        // Hourly steps are keyed by minute of day: 8 h gives key 480.
        assertEquals(Integer.valueOf(1200), today.getStepOneHourInfo().get(8 * 60));
        assertEquals(Integer.valueOf(800), today.getStepOneHourInfo().get(9 * 60));

        SleepModel night = sql.getSleepModel(account, TODAY);
        // 23:00 to 07:00 is 480 minutes; the deep segment 02:00 to 06:00 gives 240, and the light
        // segments of 180 and 60 give 240, stored under the day the night ends.
        assertEquals(480, night.totalTime);
        assertEquals(240, night.deepTime);
        assertEquals(240, night.lightTime);

        assertEquals(3, sql.queryHeartRates(account, YESTERDAY).size());
        assertEquals(88, sql.queryHeartRates(account, YESTERDAY).get(2).currentRate);

        ExerciseData exercise = sql.getExerciseData(account, YESTERDAY + " 18:00:00");
        assertEquals(1800, exercise.duration);
        assertEquals(300, exercise.calories);
        ExerciseDetailData detail = sql.getExerciseDetailData(account, YESTERDAY + " 18:00:00");
        // The ten samples run from 0 to 9 × 60 s, so the last moment is 540.
        assertTrue(detail.oneMinDetailDataList.contains("\"moment\":540"));
        assertEquals("W20_1.07", AppArgs.getInstance(sdk.getContext()).getOdmBraceletVersion());
        assertEquals(Integer.valueOf(80), results.get(codes.indexOf(403)));
    }

    @Test
    public void aStoppedScanDoesNotStartAgainLater() throws Exception {
        // Dropping the singleton makes the next getInstance build a scanner that uses the
        // TestScheduler installed below.
        clear(BLECommonScan.class, "instance", null);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        watch.advertise();
        sdk.startScan();
        sdk.startScan();  // while scanning: stops, and scans again in 6 s
        sdk.stopScan();
        // Six seconds is when the restart queued by the second startScan would run; scanning must
        // stay false after it.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        assertFalse(BLECommonScan.getInstance(sdk.getContext()).scanning);
    }

    @Test
    public void batteryLevelComesFromTheWatch() {
        connect();
        watch.battery = 55;
        // Cleared so indexOf finds the reply to this read, not the one from the first sync.
        codes.clear();
        results.clear();
        sdk.readBatteryLevel();
        idle();
        assertEquals(Integer.valueOf(55), results.get(codes.indexOf(403)));
    }

    @Test
    public void findBraceletIsAcknowledged() {
        connect();
        codes.clear();
        sdk.findBracelet(3);
        idle();
        // Only the newest write to the watch is checked.
        assertTrue(watch.written().get(watch.written().size() - 1).startsWith("5055AA"));
        assertTrue(codes.contains(333));
    }

    @Test
    public void aCommandThatTheBusyLinkRefusesGoesOutWhenTheReadInFlightEnds() throws Exception {
        connect();
        BluetoothLeService link = (BluetoothLeService) field(sdk, "bluetoothLeService");
        ShadowBluetoothGatt gatt = Shadow.extract(field(link, "bluetoothGatt"));
        // With this result the GATT refuses writes while the characteristic exists, so nextWrite
        // keeps the find command queued.
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        sdk.findBracelet(3);
        idle();
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        // The read's completion runs nextWrite, which sends the held command now that writes
        // succeed.
        link.readCharacteristic(ModelConfig.getInstance().deviceInfoService, ModelConfig.getInstance().versionCharacteristic);
        idle();
        assertTrue(watch.written().get(watch.written().size() - 1).startsWith("5055AA"));
    }

    @Test
    public void restartDropsTheLink() {
        connect();
        codes.clear();
        sdk.sendOdmCommand(DigitalTrans.getODMCommand("08", "0000000000000000000000000000"));
        idle();
        assertFalse(watch.connected());
        assertTrue(codes.contains(19));
        assertFalse(MyApplication.deviceConnected);
    }

    @Test
    public void factoryResetWipesTheWatch() {
        connect();
        sdk.restoreFactory();
        idle();
        assertTrue(watch.written().contains("FF6666000000000000000000000000CB"));
        assertTrue(watch.wiped());
    }

    @Test
    public void unbindDisconnects() {
        connect();
        codes.clear();
        sdk.removeDevice();
        sdk.disconnect();
        idle();
        assertFalse(watch.connected());
        assertTrue(codes.contains(19));
    }

    @Test
    public void alarmsReplaceWhatTheWatchHeldWithSundayFirstDaysAndAreConfirmedByItsReply() {
        watch.alarm(0, 6, 30, 0x7F, true).alarm(1, 8, 0, 0x01, true);
        connect();
        codes.clear();
        Clock clock = new Clock();
        clock.serial = 0;
        clock.time = "07:15";
        // The watch numbers days from Sunday, so Monday 0x01 here must arrive as 0x02.
        clock.repeat = 0x01;  // Monday, as ClockSettingActivity counts
        clock.isEnable = true;
        sdk.sendAlarmClock(Collections.singletonList(clock));
        // Code 74 must not appear before the looper runs, so the confirmation comes from the
        // watch's reply and not from the call itself.
        assertFalse(codes.contains(74));
        idle();
        assertTrue(codes.contains(74));
        assertEquals(1, watch.alarms().size());
        // One entry replaces the two the watch held: serial 0, 07:15, repeat 0x02, enabled.
        assertArrayEquals(new int[]{0, 7, 15, 0x02, 1}, watch.alarms().get(0));
    }

    @Test
    public void settingsCarryEveryArgumentWithTimesAsDecimalDigits() {
        connect();
        sdk.setDoNotDisturb(true, false, true, true, 21 * 60 + 30, 6 * 60 + 5);
        sdk.setWristConfig(true, 8 * 60, 22 * 60 + 45, false);
        sdk.setWeatherUnit(false, 1);
        idle();
        // Times go out as decimal digits of hour and minute: 21 × 60 + 30 is sent as 2130 and 6 ×
        // 60 + 5 as 0605, not as a binary minute count.
        assertTrue(watch.setting(0x24).startsWith("020121300605010001"));
        assertTrue(watch.setting(0x26).startsWith("02010800224500"));
        assertTrue(watch.setting(0x19).startsWith("020001"));
    }

    @Test
    public void settingsSavedWhileAwayArePushedOnceTheLinkComesUp() {
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        DeviceOtherInfoManager info = DeviceOtherInfoManager.getInstance(RuntimeEnvironment.getApplication());
        info.getLocalDeviceOtherSettingInfo(args.getDeviceFactory());
        info.setIs12HourFormat(true);
        info.setLightScreenTime(15);
        info.setDisturbRemind(true);
        info.saveDeviceOtherInfo();
        args.setNeedSyncSetting(true);

        connect();

        assertTrue(watch.setting(0x1F).startsWith("0201"));
        // A light screen time of 15 appears as 0F.
        assertTrue(watch.setting(0x05).startsWith("020F"));
        assertTrue(watch.setting(0x24).startsWith("02012200"));
        assertFalse(args.isNeedSyncSetting());
        sdk.disconnect();
        idle();
        watch.written().clear();
        sdk.connectDevice("ODM", watch.name, watch.address);
        idle();
        // The sync flag was cleared on the first link, so a second connection pushes no stored
        // settings again.
        assertFalse(watch.written().stream().anyMatch(w -> w.startsWith("1F")));
    }

    private static Object field(Object owner, String name) throws Exception {
        // Reads only fields declared on the owner's own class, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        // Passing null as the receiver sets a static field.
        f.set(null, value);
    }
}
