package com.evvoza.sport.ui.configpage.main.view;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.ProductNeed.manager.DrinkManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.watch.WatchStandIn;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device page (MainActivity's third page) with no watch bound, and after a watch is bound. */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeviceFragmentTest {
    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    /**
     * Set by showPage; the tests use it to reach the theme's strings.
     */
    private FragmentActivity activity;
    /**
     * Root view of the hosted fragment, from which every checked view is looked up.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        for (Class<?> type : new Class<?>[]{AppArgs.class, DeviceSharedPf.class, DeviceOtherInfoManager.class}) {
            clear(type, "instance", null);
        }
        clear(DrinkManager.class, "alarmManager", null);
        clear(DBOpenHelper.class, "sharedDatabase", null);
        // The open counter is replaced with a new AtomicInteger, starting at 0, rather than null,
        // so code that increments it has an object to work on.
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        // Built after the static fields are cleared, so the shared database is opened against this
        // test's Application.
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        MyApplication.autoSyncEnabled = false;
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The static flag may still hold a value set by an earlier test in the same JVM, so each
        // test starts from not connected.
        MyApplication.deviceConnected = false;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        HardSdk.getInstance().disconnect();
        // Drains the looper after disconnecting, so tasks the disconnect posts run before the next
        // test.
        idle();
    }

    /** Hosts the page as MainActivity's pager does: a DeviceFragment in a FragmentActivity of the app's theme. */
    private void showPage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        activity = controller.get();
        // The theme is set before setup, which runs create, start and resume, so views inflate
        // with the app's theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        DeviceFragment fragment = new DeviceFragment();
        // commitNow adds the fragment at once, so getView on the next line returns its inflated
        // root rather than null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
        idle();
    }

    private static void idle() {
        // Fifty passes, so tasks posted while earlier ones run also get to run before the checks.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        // Casts the found view to TextView: an id missing from the page gives a
        // NullPointerException, and a view of another type gives a ClassCastException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void noWatchBoundShowsTheSearchEntry() {
        showPage();

        // Unbound state: the search entry is shown, the app bar is hidden and the title reads
        // UnBoundEquipment.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlStartSearch).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.appbar).getVisibility());
        TopTitleLableView title = page.findViewById(R.id.topTitle);
        assertEquals(activity.getString(R.string.UnBoundEquipment), title.getTitleView().getText().toString());
    }

    @Test
    public void boundWatchShowsItsNameAndBattery() {
        showPage();

        // What the search screen does when the bind succeeds, then HardSdk links the watch.
        watch.advertise();
        AppArgs args = AppArgs.getInstance(activity);
        args.setString("device_name", watch.name);
        args.setString("device_address", watch.address);
        args.setString("device_factory", "ODM");
        MyApplication.linkStatus = watch.name;
        // The three-argument connect uses the factory "ODM", the same value stored under
        // "device_factory" above.
        HardSdk.getInstance().connectDevice("ODM", watch.name, watch.address);
        idle();
        // The battery is read only after the link is up; the drain that follows lets the reply
        // reach the page.
        HardSdk.getInstance().readBatteryLevel();
        idle();

        assertTrue(watch.connected());
        assertEquals(View.GONE, page.findViewById(R.id.rlStartSearch).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.appbar).getVisibility());
        assertEquals(watch.name, text(R.id.txtDeviceType));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llDevEnergy).getVisibility());
        assertEquals(watch.battery + "%", text(R.id.txtEnergy));
    }

    /**
     * Sets a static field by reflection; the null target works only for static fields.
     * getDeclaredField does not look in superclasses, so a name that is not declared on the type
     * throws NoSuchFieldException.
     */
    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
