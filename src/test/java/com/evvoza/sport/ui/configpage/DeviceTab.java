package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.ProductNeed.manager.ClockManager;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.ProductNeed.manager.DrinkManager;
import com.evvoza.sport.ProductNeed.manager.EventManager;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.service.LinkService;
import com.evvoza.sport.ui.configpage.main.view.DeviceFragment;
import com.evvoza.sport.ui.configpage.main.view.OdmDfuUpgradeActivity;
import com.evvoza.sport.ui.configpage.main.view.OdmTransferUiActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.WatchCenterUtil;
import com.evvoza.sport.watch.WatchStandIn;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where a user starts a device job: a stored session and a bound watch, MainActivity (whose LinkService links the
 * watch stand-in and syncs it), then the device tab. RxJava's io work runs on the test thread; its timers wait for
 * {@link #advance}. Call {@link #close()} after the test.
 */
public class DeviceTab {
    public final WatchStandIn watch;
    public final Application app = RuntimeEnvironment.getApplication();
    public final TestScheduler clock = new TestScheduler();
    public MainActivity main;
    public View page;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ServiceController<LinkService> link;

    public DeviceTab(WatchStandIn watch) {
        this.watch = watch;
    }

    /** Stores the session and the bound watch, starts MainActivity and its LinkService, opens the device tab. */
    public DeviceTab open() throws Exception {
        return store().start();
    }

    /**
     * The device tab of a signed-in user whose watch is linked and synced; the server replacement answers the
     * watch type's flags.
     */
    public static DeviceTab open(WatchStandIn watch, Map<String, String> flags) throws Exception {
        ServerTestRunner.server().setFunctions(watch.name.split("_")[0], flags);
        DeviceTab tab = new DeviceTab(watch).store().start();
        idle();
        return tab;
    }

    /** This test's AppArgs, for what the app stored before the start (the singleton may hold the last test's). */
    public static AppArgs args() throws Exception {
        set(AppArgs.class, "instance", null);
        return AppArgs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Stores the session and the bound watch, as a past login and bind left them. */
    public DeviceTab store() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Each test has a new Application: drop the singletons and shared state that hold the last one.
        for (Class<?> type : new Class<?>[]{AppArgs.class, DataRepo.class, DeviceSharedPf.class,
                DeviceOtherInfoManager.class, WatchCenterUtil.class, SyncUtil.class}) {
            set(type, "instance", null);
        }
        set(DrinkManager.class, "alarmManager", null);
        set(ClockManager.class, "clockManager", null);
        set(EventManager.class, "alarmManager", null);
        // HardSdk outlives each test's Application: drop the callbacks of the last one's screens.
        Field callbacks = HardSdk.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(HardSdk.getInstance())).clear();
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(app);
        SqlHelper.reset();
        MyApplication.autoSyncEnabled = false;
        MyApplication.deviceConnected = false;
        WatchCenterUtil.currentWatchIdString = "";
        WatchCenterUtil.progress = 0;
        WatchCenterUtil.fileNum = 1;
        WatchCenterUtil.transterM5WatchId = "-1";
        WatchCenterUtil.transterWatchId = -1;
        OdmDfuUpgradeActivity.running = false;
        OdmTransferUiActivity.transferring = false;

        String email = "dev" + System.nanoTime() + "@test.example";
        UserBean user = HttpImpl.getInstance().getUserInfo("{\"email\":\"" + email + "\",\"password\":\""
                + MD5Util.MD5(MD5Util.MD5("pw1234")) + "\",\"platform\":\"Android\",\"userType\":1}")
                .blockingFirst().getData();
        AppArgs args = AppArgs.getInstance(app);
        args.setAccount(email);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setBoolean("is_first_profile_show", false);
        args.setBoolean("isfirstrun", false);
        // What the search screen stored when the watch was bound.
        args.setString("device_name", watch.name);
        args.setString("device_address", watch.address);
        args.setString("device_factory", "ODM");
        MyApplication.linkStatus = watch.name;
        return this;
    }

    /** Starts MainActivity and its LinkService, and opens the device tab. */
    public DeviceTab start() {
        watch.advertise();

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(mainController);
        main = mainController.get();
        idle();
        main.findViewById(R.id.tab_config_ll).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        DeviceFragment fragment = (DeviceFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        page = fragment.getView();
        assertNotNull(page);
        // Android starts the service MainActivity asked for; it links the bound watch.
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
            assertNotNull(service);
        } while (!LinkService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(app.getPackageManager().resolveService(service, 0));
        link = Robolectric.buildService(LinkService.class, service).create().startCommand(0, 1);
        return this;
    }

    /** Lets the link come up and the first sync run to its end. */
    public DeviceTab synced() {
        idle();
        assertEquals(true, watch.connected());
        assertEquals(false, MyApplication.autoSyncEnabled);
        return this;
    }

    /** Clicks a row of the device tab (its inner layout, as a finger would). */
    public void clickRow(int id) {
        View row = page.findViewById(id);
        View inner = row.findViewById(R.id.rlRelativie);
        (inner != null ? inner : row).performClick();
        idle();
    }

    /** Taps a row of the device tab (a LineItemView). */
    public void row(int id) {
        tap(page.findViewById(id).findViewById(R.id.rlRelativie));
    }

    /**
     * A user's tap on a control that shows with a size: pressed, clicked, then the main looper runs (ButterKnife
     * takes one click per frame).
     */
    public static void tap(View view) {
        assertTrue("not shown with a size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** The activity the app started last (from {@code from} or the application), checked to resolve, then built. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            // Screens of other apps (system settings) are passed by.
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("no activity started", intent);
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** Lets RxJava's timers run as if that much time passed. */
    public void advance(long millis) {
        idle();
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    public static void idle() {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the flow
            }
        }
        if (link != null) {
            link.destroy();
        }
        HardSdk.getInstance().disconnect();
        idle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
