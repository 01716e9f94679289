/*
 * Drives the search-and-bind path under Robolectric. A plain FragmentActivity hosts DeviceFragment
 * and its search entry is clicked. In the first test the started intent is launched as
 * DeviceSearchActivity; in the second it is checked after the location prompt is answered. setUp
 * clears static singletons by reflection and reroutes RxJava so io work runs inline and
 * computation timers run only when the test advances `clock`. Every controller goes into `screens`
 * so that tearDown can destroy it before HardSdk is disconnected and the schedulers are reset.
 */
package com.evvoza.sport.ui.configpage.searchdevice.search;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.evvoza.sport.ProductList.BLECommonScan;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.ProductNeed.manager.DrinkManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.ui.configpage.main.view.DeviceFragment;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evvoza.sport.server.ServerTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and bind: the device tab opens DeviceSearchActivity, which finds the watch and binds the one tapped. */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeviceSearchActivityTest {
    /**
     * The tests compare the name and address stored after the bind against these two values.
     */
    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    /** The screen's timers (scan animation, 2 s before moving on) run on the computation scheduler. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Each ActivityController built here must be added to this list, or tearDown never destroys
     * that activity.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        for (Class<?> type : new Class<?>[]{AppArgs.class, DeviceSharedPf.class, DeviceOtherInfoManager.class, BLECommonScan.class}) {
            // These are static fields, so clear() sets them with a null target; a field that no
            // longer exists makes getDeclaredField throw and fails setUp.
            clear(type, "instance", null);
        }
        clear(DrinkManager.class, "alarmManager", null);
        clear(DBOpenHelper.class, "sharedDatabase", null);
        // A fresh AtomicInteger puts the open count back at zero rather than leaving it null.
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        // Made only after the two DBOpenHelper fields are cleared, so it starts from a null shared
        // database and a zero count for this test's Application.
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        // Trampoline runs io work at once on the calling thread, so that work finishes inside the
        // call that starts it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // TestScheduler runs nothing until advanceTimeBy, so the bind's 2 s delay fires only when
        // the first test advances `clock`.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // These static flags outlive the Application; the first test expects deviceConnected to
        // become true only through the bind.
        MyApplication.autoSyncEnabled = false;
        MyApplication.deviceConnected = false;
        // The user has allowed location and switched it on, as a BLE scan needs.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Destroyed, the screens leave HardSdk's callbacks: HardSdk outlives the test.
        for (ActivityController<?> screen : screens) {
            // setup() takes both the tab host and the search screen to resumed, so each is walked
            // down through pause and stop before destroy.
            screen.pause().stop().destroy();
        }
        HardSdk.getInstance().disconnect();
        // Runs what the disconnect posted while the test schedulers are still installed; the reset
        // comes last.
        idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void findsTheWatchAndBindsTheOneTapped() {
        // Advertising starts before the screen is built, because setup() below runs the screen to
        // resumed and the list is checked right after.
        watch.advertise();
        Intent search = searchIntentFromDeviceTab();
        assertEquals(DeviceSearchActivity.class.getName(), search.getComponent().getClassName());

        ActivityController<DeviceSearchActivity> controller = Robolectric.buildActivity(DeviceSearchActivity.class, search);
        screens.add(controller);
        DeviceSearchActivity activity = controller.setup().get();
        idle();

        ListView list = activity.findViewById(R.id.listview);
        // Exactly one row is expected: `watch` is the only device advertising.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(watch.name, activity.devices.get(0).getDeviceName());

        // Index 0 is the row just checked; the idle after the tap lets the bind's callbacks run.
        shadowOf(list).performItemClick(0);
        idle();

        assertTrue(watch.connected());
        assertTrue(HardSdk.getInstance().isDeviceConnected());
        assertTrue(MyApplication.deviceConnected);
        AppArgs args = AppArgs.getInstance(activity);
        assertEquals(watch.name, args.getString("device_name", null));
        assertEquals(watch.address, args.getString("device_address", null));

        // Two seconds after the bind the screen opens the main screen and closes.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        // getNextStartedActivity takes the intent off the shadow's queue; it is null if the timer
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchOpensOnceLocationIsAllowedInThePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        // Overrides the grant made in setUp, so the tab has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity host = tapSearchOnDeviceTab();
        idle();
        // Android's prompt: the user allows location.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];  // PERMISSION_GRANTED (0) for each
        // The answer carries the request's own code and permission array, so it matches the prompt
        // the tab raised.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();

        assertEquals(new ComponentName(host, DeviceSearchActivity.class), shadowOf(host).getNextStartedActivity().getComponent());
    }

    /** Taps the search entry of the device tab with no watch bound and returns the intent it starts. */
    private Intent searchIntentFromDeviceTab() {
        // Returns null when the click starts nothing, and the first test's getComponent() call
        // then throws.
        return shadowOf(tapSearchOnDeviceTab()).getNextStartedActivity();
    }

    /** Taps the search entry of the device tab with no watch bound and returns the tab's activity. */
    private FragmentActivity tapSearchOnDeviceTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        screens.add(controller);
        FragmentActivity host = controller.get();
        // The theme is set between get() and setup(), before onCreate builds any views, so the
        // fragment's views use the app's theme.
        host.setTheme(R.style.AppTheme);
        controller.setup();
        DeviceFragment fragment = new DeviceFragment();
        // commitNow attaches the fragment and creates its view before returning, so getView()
        // below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        fragment.getView().findViewById(R.id.llSearch).performClick();
        return host;
    }

    /**
     * Drains the main looper up to fifty times, so messages posted during one drain are handled by
     * a later one; messages dated in the future stay queued.
     */
    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Works on private static fields: the null target is ignored for statics, and value replaces
     * whatever the field held.
     */
    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
