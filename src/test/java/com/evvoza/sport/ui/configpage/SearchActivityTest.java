package com.evvoza.sport.ui.configpage;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.evvoza.sport.ProductList.BLECommonScan;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.ui.guide.UserGuideActivity;
import com.evvoza.sport.utils.AppArgs;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older search screen: it finds the watch, binds the one tapped, opens the guide once and closes. */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SearchActivityTest {
    /**
     * The name and address are what the screen must list and store; the test compares both against
     * the adapter and AppArgs.
     */
    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    /**
     * Kept in a field so tearDown can destroy the screen even when an assertion fails part way; it
     * stays null if the test fails before building it.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        clear(AppArgs.class, "instance", null);
        // The scanner's singleton is dropped too, so the scan this test starts belongs to the new
        // Application.
        clear(BLECommonScan.class, "instance", null);
        // Clearing the shared database and its open counter before constructing a DBOpenHelper
        // gives this test a database on the new Application; SqlHelper.reset then drops what it
        // held of the old one.
        clear(DBOpenHelper.class, "sharedDatabase", null);
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        // Trampoline runs io work inline on the calling thread, so idle() sees its results without
        // waiting on other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // These statics outlive the Application; both start false so the asserts after the tap
        // show what the bind set.
        MyApplication.autoSyncEnabled = false;
        MyApplication.deviceConnected = false;
        // The phone has BLE (the screen closes at once otherwise), location allowed and switched on.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Destroyed, the screen leaves HardSdk's callbacks: HardSdk outlives the test.
        if (controller != null) {
            // The lifecycle runs in order, so the screen's own stop and destroy handling runs
            // before HardSdk is disconnected.
            controller.pause().stop().destroy();
        }
        HardSdk.getInstance().disconnect();
        // Runs whatever the disconnect posted to the main looper before the RxJava handler is
        // reset.
        idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void findsTheWatchAndBindsTheOneTapped() {
        watch.advertise();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        idle();

        ListView list = activity.findViewById(R.id.listview);
        // Exactly one entry: a watch listed twice for repeated advertisements would fail here.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(watch.address, activity.devices.get(0).getDevice().getAddress());

        // Taps the only row; idle then lets the connection and the storing of the bound watch run.
        shadowOf(list).performItemClick(0);
        idle();

        assertTrue(watch.connected());
        assertTrue(HardSdk.getInstance().isDeviceConnected());
        assertTrue(MyApplication.deviceConnected);
        AppArgs args = AppArgs.getInstance(activity);
        assertEquals(watch.name, args.getString("device_name", null));
        assertEquals(watch.address, args.getString("device_address", null));

        // 100 ms after the bind: the guide of the first bind, then the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The guide is the screen's next started activity, and the screen must already be
        // finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the main looper's due tasks 50 times over, because a task run in one pass can post
     * more; delayed tasks are not reached this way, which is why the test uses idleFor for the
     * step after the bind.
     */
    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets a static field by reflection regardless of its visibility; if the name is not declared
     * on that exact class, getDeclaredField throws and setUp fails.
     */
    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
