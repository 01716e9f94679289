package com.evvoza.sport.ui.configpage.main.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.ProductNeed.manager.DrinkManager;
import com.evvoza.sport.ProductNeed.manager.EventManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.service.LinkService;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.watch.WatchStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where each device-tab job starts: a stored session and a bound watch, MainActivity, the LinkService it starts
 * (which links the watch stand-in and syncs), then the device tab. The server replacement answers the watch
 * type's flags that the test hands over. Timers (computation scheduler) stand still.
 */
final class DeviceTab {
    final WatchStandIn watch;
    final MainActivity main;
    final View page;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final ServiceController<LinkService> link;

    private DeviceTab(WatchStandIn watch, Map<String, String> flags) throws Exception {
        this.watch = watch;
        for (Class<?> type : new Class<?>[]{AppArgs.class, DeviceSharedPf.class, DeviceOtherInfoManager.class}) {
            set(type, "instance", null);
        }
        set(DrinkManager.class, "alarmManager", null);
        set(EventManager.class, "alarmManager", null);
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        // HardSdk outlives each test's Application: drop the callbacks of the last one's screens.
        Field callbacks = HardSdk.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(HardSdk.getInstance())).clear();
        MyApplication.autoSyncEnabled = false;
        MyApplication.deviceConnected = false;
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        ServerTestRunner.server().setFunctions(watch.name.split("_")[0], flags);

        Application app = RuntimeEnvironment.getApplication();
        String email = "tab" + System.nanoTime() + "@test.example";
        UserBean user = HttpImpl.getInstance().getUserInfo("{\"email\":\"" + email
                + "\",\"password\":\"pw\",\"platform\":\"Android\",\"userType\":1}").blockingFirst().getData();
        AppArgs args = AppArgs.getInstance(app);
        args.setBoolean("isfirstrun", false);
        args.setBoolean("is_first_profile_show", false);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setString("device_name", watch.name);
        args.setString("device_address", watch.address);
        args.setString("device_factory", "ODM");
        watch.advertise();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(controller);
        main = controller.get();
        idle();
        // Android creates the service MainActivity starts.
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !LinkService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);
        link = Robolectric.buildService(LinkService.class, service).create().startCommand(0, 1);
        idle();
        main.findViewById(R.id.tab_config_ll).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    /** The device tab of a signed-in user whose watch is linked and synced. */
    static DeviceTab open(WatchStandIn watch, Map<String, String> flags) throws Exception {
        return new DeviceTab(watch, flags);
    }

    /** This test's AppArgs, for what the app stored before the start (the singleton may hold the last test's). */
    static AppArgs args() throws Exception {
        set(AppArgs.class, "instance", null);
        return AppArgs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Taps a row of the device tab (a LineItemView). */
    void row(int id) {
        tap(page.findViewById(id).findViewById(R.id.rlRelativie));
    }

    /** A user's tap: pressed, clicked, then the main looper runs (ButterKnife takes one click per frame). */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** The screen that {@code from} started, checked to resolve as Android would, and shown. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(from.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Closes every screen and the service, and leaves HardSdk linked to nothing. */
    void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        link.destroy();
        HardSdk.getInstance().disconnect();
        idle();
        RxJavaPlugins.reset();
    }

    static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
