/*
 * Runs the home tab's user journeys under Robolectric against the test server. setUp resets static
 * singletons and EventBus's default instance by reflection and rebuilds the database helper. It
 * points the native libraries at the build's directory, runs RxJava io work inline and computation
 * work on `clock`, then registers a new account through HttpImpl and stores its token and id where
 * the app reads them. Each test loads readings into `watch` and calls bindWatchAndOpenHome to
 * connect through HardSdk and open MainActivity. It then reaches a screen through openCard,
 * clickTab or tap and follow, and checks views, SqlHelper rows, server answers or private chart
 * fields read by reflection.
 */
package com.evvoza.sport.ui.homepage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.data.FitnessDataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.ui.configpage.HeartDailyInfoActivity;
import com.evvoza.sport.ui.configpage.HeartRateStatisticsActivity;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.HomeDataItem;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.ui.fragment.HealthFragment;
import com.evvoza.sport.mvp.ui.fragment.SleepFragment;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.ui.homepage.bloodoxyen.BloodOxygenHistoryActivity;
import com.evvoza.sport.ui.homepage.bloodoxyen.OxygenActivity;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureActvity;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureHistoryActivity;
import com.evvoza.sport.ui.homepage.heart.viewinterface.HealthHomeActivity;
import com.evvoza.sport.ui.homepage.main.view.FirstpageFragment;
import com.evvoza.sport.ui.homepage.main.view.FunctionModifyActivity;
import com.evvoza.sport.ui.homepage.sleep.SleepDetailAnalyseActivity;
import com.evvoza.sport.ui.homepage.sleep.SleepSharedPf;
import com.evvoza.sport.ui.homepage.sleep.SleepStaticActivity;
import com.evvoza.sport.ui.homepage.main.view.HomepageFragment;
import com.evvoza.sport.ui.homepage.step.DetailStepChart;
import com.evvoza.sport.ui.homepage.tiwen.TiWenHistoryActivity;
import com.evvoza.sport.ui.homepage.step.StepStaticActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.scale.ScaleStandIn;
import com.evvoza.sport.watch.WatchStandIn;
import com.jalbetec.scale.service.BLEService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static com.evvoza.sport.ui.configpage.DeviceTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's jobs as a user reaches them: a stored session, a bound watch stand-in that holds
 * the user's data and syncs it, MainActivity's first page, then its ring or a card, then the screen.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HomeTabJobTest {
    /**
     * Computed once, when the class loads, in the zone in effect then. After middayToday changes
     * the zone, LocalDate.now() may name another day, so tests that call middayToday use its
     * return value instead.
     */
    static final String TODAY = LocalDate.now().toString();
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /**
     * The runner shares one server across tests, which is why each test registers an account of
     * its own.
     */
    final SportServer server = ServerTestRunner.server();
    final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    final TestScheduler clock = new TestScheduler();
    /**
     * Captured when the test instance is built, before any test moves the default zone; tearDown
     * restores it.
     */
    final TimeZone runZone = TimeZone.getDefault();
    /**
     * Set by setUp for every test.
     */
    UserBean user;
    /**
     * Null until bindWatchAndOpenHome runs; tearDown skips destruction when a test failed before
     * that.
     */
    ActivityController<MainActivity> mainController;
    MainActivity main;
    FirstpageFragment first;
    /**
     * Created on the first BLEService intent in runScaleService and reused after that.
     */
    ServiceController<BLEService> scaleService;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        for (Class<?> type : new Class<?>[]{AppArgs.class, DeviceSharedPf.class, DeviceOtherInfoManager.class, FitnessDataRepo.class, DataRepo.class, SleepSharedPf.class}) {
            set(type, "instance", null);
        }
        // Pages left by earlier tests in this run would still act on this test's sync events.
        set(EventBus.class, "defaultInstance", null);
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        // Made after the two DBOpenHelper fields are cleared, so it starts from a null shared
        // database and a zero count.
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        // Runs before the session and the screens are set up; the directory comes from a system
        // property.
        installNativeLibraries();
        SqlHelper.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MyApplication.autoSyncEnabled = false;
        HardSdk.getInstance().setAccount(null);

        // A random eight-character prefix gives each test a fresh account on the shared server, so
        // uploads and sign-ins from earlier tests don't show up. blockingFirst waits for the
        // server's answer.
        user = HttpImpl.getInstance().getUserInfo("{\"email\":\"" + UUID.randomUUID().toString().substring(0, 8)
                + "@home.example\",\"password\":\"pw\",\"platform\":\"Android\",\"userType\":1}").blockingFirst().getData();
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        args.setBoolean("isfirstrun", false);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        MyApplication.account = user.getUserId();
        MyApplication.token = user.getToken();
        server.setVersion(1, "1.0", false);
    }

    @After
    public void tearDown() {
        // The pages leave the event bus, so they don't act on the next test's sync.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        // Disconnect first, then idle to run what the disconnect posted while the test schedulers
        // are installed, then reset them.
        HardSdk.getInstance().disconnect();
        idle();
        RxJavaPlugins.reset();
        // Undoes any zone change made by middayToday.
        TimeZone.setDefault(runZone);
    }

    /**
     * The app keeps no watch reading timed after now, so readings timed this morning are dropped until they have
     * passed. The test's clock is set to midday (a whole-hour zone; tearDown puts the run's zone back), so that they
     * have passed on the day the pages show, at any hour. Returns that day.
     */
    static String middayToday() {
        // The offset is 12 minus the current UTC hour, so local time lands in the 12 o'clock hour.
        // At 20:40 UTC the zone is UTC−8 and local time is 12:40; at 03:10 UTC it is UTC+9. The
        // offset ranges from −11 to +12, within ZoneOffset's limits, and the minutes are
        // untouched.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
        // LocalDate.now() reads the new default zone here, so this day can differ from TODAY.
        return LocalDate.now().toString();
    }

    /** The watch is bound and syncs what it holds; then MainActivity opens on the home tab. */
    void bindWatchAndOpenHome() {
        watch.advertise();
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        // device_name and device_address are the keys the search screen's bind writes; the factory
        // is set alongside them.
        args.setString("device_name", watch.name);
        args.setString("device_address", watch.address);
        args.setString("device_factory", "ODM");
        MyApplication.linkStatus = watch.name;
        // Connects directly through HardSdk without the search screen; the idle lets the connect
        // and the sync of the watch's data run.
        HardSdk.getInstance().connectDevice("ODM", watch.name, watch.address);
        idle();
        assertTrue(watch.connected());

        // setup() takes MainActivity to resumed. main and first stay pointed at this instance even
        // if a test later replaces mainController.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        idle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Page 0 of the main pager's adapter is taken as the home page; any other adapter or page
        // type fails here with ClassCastException.
        first = (FirstpageFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        first.onResume();
        idle();
    }

    /** Clicks the dashboard card of the given type and starts the screen it asks for. */
    <T extends Activity> T openCard(int type, Class<T> screen) {
        // Searches the grid's adapter in order and clicks only the first card whose type matches.
        // The row view is built with getView because performItemClick needs one.
        GridView grid = first.getView().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomeDataItem) grid.getAdapter().getItem(i)).getType() == type) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return follow(main, screen);
            }
        }
        // Reached when no card has that type, for example after the card editor removed it.
        throw new AssertionError("no card of type " + type);
    }

    /** Starts the activity the given one asked for, after checking that the intent resolves. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next intent off the starting activity's shadow queue, so each started screen
        // is followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Resolving with MATCH_DEFAULT_ONLY checks that the target is declared, so a real launch
        // would find it.
        assertNotNull(from.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY));
        // Built from the intent itself, so its extras reach the screen. The controller is not
        // kept, so tearDown does not destroy it.
        T shown = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return shown;
    }

    @Test
    public void ringOpensTheStepStatisticsWithHourlyBars() throws Exception {
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setStepGoal(8000);
        // Hours 8, 9 and 17 carry 1200, 800 and 2000 steps, which the chart check below expects
        // back.
        watch.daySteps(TODAY, 4000, 210, 3100, 35, 0).hourSteps(TODAY, 8, 1200).hourSteps(TODAY, 9, 800).hourSteps(TODAY, 17, 2000);
        bindWatchAndOpenHome();

        assertEquals("4000", ((TextView) first.getView().findViewById(R.id.txtStep)).getText().toString());
        // The watch sets no goal for the day: the ring is measured against the user's goal.
        assertEquals(50, ((com.evvoza.sport.ui.homepage.step.view.FirstpageProgressBar) first.getView().findViewById(R.id.stepBar)).getProgress());

        tap(first.getView().findViewById(R.id.rlStepData));
        StepStaticActivity statistics = follow(main, StepStaticActivity.class);
        DetailStepChart chart = find(statistics.getWindow().getDecorView(), DetailStepChart.class);
        // indices and values are private chart fields read by reflection; renaming either breaks
        // the test with NoSuchFieldException.
        Field indices = DetailStepChart.class.getDeclaredField("indices");
        indices.setAccessible(true);
        Field values = DetailStepChart.class.getDeclaredField("values");
        values.setAccessible(true);
        // Only hours that have steps appear, in hour order.
        assertEquals(List.of(8, 9, 17), indices.get(chart));
        assertEquals(List.of(1200, 800, 2000), values.get(chart));
    }

    @Test
    public void heartCardOpensThePagedHomeWithTheHeartPageFirst() {
        // middayToday moves the zone first, so 08:00 on that day has already passed when the pages
        // load.
        watch.heartRates(middayToday() + " 08:00", 61, 88, 75);
        bindWatchAndOpenHome();

        // Card type 2 leads to the paged health home.
        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);
        HomepageFragment home = (HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer);
        ViewPager pager = home.getViewPager();
        // The pager has eight pages; page 0 is the heart page and is shown first.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        Fragment heart = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(heart instanceof HealthFragment);
        // The heart page shows the day's rates as it opens: the last, the highest and the lowest.
        assertEquals("75", ((TextView) heart.getView().findViewById(R.id.txtHeart)).getText().toString());
        assertEquals("88", ((TextView) heart.getView().findViewById(R.id.txtMaxHeart)).getText().toString());
        assertEquals("61", ((TextView) heart.getView().findViewById(R.id.txtMinHeart)).getText().toString());

        // Each page is reached by its tab: the third tab is the sleep page.
        RecyclerView tabs = clickTab(home, 2);
        assertEquals(2, pager.getCurrentItem());
        Fragment sleep = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(sleep instanceof SleepFragment);
        assertTrue(sleep.isResumed());
        // getChildAt counts laid-out tab views, which matches tab positions only while every tab
        // is on screen.
        assertEquals(View.VISIBLE, tabs.getChildAt(2).findViewById(R.id.ivSelect).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.ivSelect).getVisibility());
    }

    @Test
    public void bloodPressureCardTestsWithTheWatchAndOpensItsHistory() {
        bindWatchAndOpenHome();

        // Card type 3 is blood pressure.
        BloodPressureActvity pressure = openCard(3, BloodPressureActvity.class);
        assertTrue(pressure.findViewById(R.id.swiperefreshlayout2) instanceof SwipeRefreshLayout);
        tap(pressure.findViewById(R.id.txtCeliang));
        // 31 one-second ticks of `clock`, each followed by a looper drain, let the measurement
        // countdown finish.
        runCountdown(31);
        // TODAY comes from the run's zone, which this test does not change.
        List<BloodPressure> saved = SqlHelper.getInstance().queryBloodPressures(user.getUserId(), TODAY);
        assertEquals(1, saved.size());
        BloodPressure measured = saved.get(0);
        // Only the order and sign of the two values are checked, not their exact numbers.
        assertTrue(measured.systolicPressure > measured.diastolicPressure && measured.diastolicPressure > 0);
        assertEquals(measured.systolicPressure + "/" + measured.diastolicPressure,
                ((TextView) pressure.findViewById(R.id.txtHeart)).getText().toString());

        tap(pressure.findViewById(R.id.rlHealthTop1));
        follow(pressure, BloodPressureHistoryActivity.class);
    }

    @Test
    public void oxygenCardTestsWithTheWatchAndOpensItsHistory() {
        bindWatchAndOpenHome();

        // Card type 4 is oxygen.
        OxygenActivity oxygen = openCard(4, OxygenActivity.class);
        assertTrue(oxygen.findViewById(R.id.swiperefreshlayout2) instanceof SwipeRefreshLayout);
        tap(oxygen.findViewById(R.id.txtCeliang));
        // This countdown needs 130 seconds of `clock`.
        runCountdown(130);
        List<BloodOxygen> saved = SqlHelper.getInstance().queryBloodOxygens(user.getUserId(), TODAY);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).oxygen >= 90 && saved.get(0).oxygen <= 100);
        assertEquals(String.valueOf(saved.get(0).oxygen), ((TextView) oxygen.findViewById(R.id.txtHeart)).getText().toString());

        tap(oxygen.findViewById(R.id.rlHealthTop1));
        follow(oxygen, BloodOxygenHistoryActivity.class);
    }

    @Test
    public void pressureAndOxygenTestsWithOnlyZeroReadingsSaveNothing() {
        // With every measured rate at zero, neither test should store a row.
        watch.measuredHeartRate = 0;
        bindWatchAndOpenHome();

        // Both screens are opened from `main`, whose card grid is the one openCard clicks.
        tap(openCard(3, BloodPressureActvity.class).findViewById(R.id.txtCeliang));
        runCountdown(31);
        assertEquals(0, SqlHelper.getInstance().queryBloodPressures(user.getUserId(), TODAY).size());
        tap(openCard(4, OxygenActivity.class).findViewById(R.id.txtCeliang));
        runCountdown(130);
        assertEquals(0, SqlHelper.getInstance().queryBloodOxygens(user.getUserId(), TODAY).size());
    }

    @Test
    public void heartPageTestIsListedInTheStatisticsAndOpensItsCurve() {
        // This is the value the heart test on the page should show afterwards.
        watch.measuredHeartRate = 77;
        bindWatchAndOpenHome();

        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);
        // getChildAt(0) is the pager's first child view, taken here as the heart page.
        View heartPage = ((HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer))
                .getViewPager().getChildAt(0);
        tap(heartPage.findViewById(R.id.txtCeliang));
        // This is the same 31-second countdown as the blood pressure test.
        runCountdown(31);
        assertEquals("77", ((TextView) heartPage.findViewById(R.id.txtHeart)).getText().toString());

        tap(heartPage.findViewById(R.id.rlHealthTop1));
        HeartRateStatisticsActivity statistics = follow(health, HeartRateStatisticsActivity.class);
        ListView tests = find(statistics.getWindow().getDecorView(), ListView.class);
        // One row is expected, for the single test just run.
        assertEquals(1, tests.getAdapter().getCount());
        // The row view is built with getView, because performItemClick needs one.
        tests.performItemClick(tests.getAdapter().getView(0, null, tests), 0, 0);
        HeartDailyInfoActivity curve = follow(statistics, HeartDailyInfoActivity.class);
        assertEquals("77", ((TextView) curve.findViewById(R.id.lineStatisticHeartRateItemView)
                .findViewById(R.id.highHeartValue)).getText().toString());
    }

    @Test
    public void sleepShowsTheLastOfTwoNightsAndTheAnalysisPlacesItAmongAllUsers() throws Exception {
        // Night one runs from two days ago into yesterday. Night two, the one shown, is split into
        // light, deep and light stretches, with the middle one flagged true.
        watch.sleep(LocalDate.now().minusDays(2) + " 22:30", YESTERDAY + " 06:00", false)
                .sleep(YESTERDAY + " 23:15", TODAY + " 02:00", false).sleep(TODAY + " 02:00", TODAY + " 05:45", true)
                .sleep(TODAY + " 05:45", TODAY + " 07:15", false);
        bindWatchAndOpenHome();

        // The app reads a night in two-minute steps: the second night, 23:15 to 07:15, shows as 23:14 to 07:16, and the
        // steps from 05:44 (deep, then light) and 07:14 (light, then awake) count as deep, so 3 h 45 min shows as 3h48m.
        SleepStaticActivity statistics = openCard(1, SleepStaticActivity.class);
        assertEquals("23:14", ((TextView) statistics.findViewById(R.id.startTime)).getText().toString());
        // Worked: 23:14 to 07:16 is 8h02m. Deep sleep runs from 02:00 to 05:46, which is 3h46m,
        // and the two minutes from 07:14 bring it to 3h48m.
        assertEquals("8h02m", ((TextView) statistics.findViewById(R.id.sleepDurationTime)).getText().toString());
        assertEquals("3h48m", ((TextView) statistics.findViewById(R.id.deepSleepDuration)).getText().toString());

        // The sleep pages sit behind the paged home's sleep tab; the second one opens the analysis.
        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);
        ViewPager pager = ((HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer)).getViewPager();
        // Moves the pager straight to page 2, the sleep page, without the tab click used
        // elsewhere.
        pager.setCurrentItem(2);
        idle();
        SleepFragment sleep = (SleepFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals("23:14", ((TextView) sleep.getView().findViewById(R.id.txtStartClockTime)).getText().toString());
        // The same 8h02m, split across an hour view and a minute view.
        assertEquals("8", ((TextView) sleep.getView().findViewById(R.id.hour)).getText().toString());
        assertEquals("02", ((TextView) sleep.getView().findViewById(R.id.minitue)).getText().toString());
        assertEquals("3h48m", ((TextView) sleep.getView().findViewById(R.id.txtDeepSleep)).getText().toString());
        ViewPager pages = sleep.getView().findViewById(R.id.verticalviewpager);
        // Page 1 of the sleep page's vertical pager holds the analysis entry, which is then found
        // through the health activity's views.
        pages.setCurrentItem(1);
        idle();
        tap(health.findViewById(R.id.txtSleepAnalyse));
        SleepDetailAnalyseActivity analysis = follow(health, SleepDetailAnalyseActivity.class);
        // 23:15 falls in the sixth half hour from 20:30; the server counted the uploaded night there.
        Field values = analysis.findViewById(R.id.totalChart).getClass().getSuperclass().getDeclaredField("values");
        values.setAccessible(true);
        assertTrue((Integer) ((List<?>) values.get(analysis.findViewById(R.id.totalChart))).get(5) >= 1);
        // start[0] counts users up to and including this night's slot, and start[1] counts all
        // users.
        int[] start = bars(analysis.findViewById(R.id.totalChart));
        // The percentages under the charts: users who fell asleep later than this night, and with less deep sleep.
        assertEquals("You fell asleep earlier than " + (int) ((start[1] - start[0]) * 100f / start[1]) + "% of users",
                ((TextView) analysis.findViewById(R.id.totalPercent)).getText().toString());
        int[] deep = bars(analysis.findViewById(R.id.deepSleepChart));
        // The same truncation applies: deep = {7, 10} gives 70%.
        assertEquals("Your deep sleep is longer than " + (int) (deep[0] * 100f / deep[1]) + "% of users",
                ((TextView) analysis.findViewById(R.id.deepPercent)).getText().toString());
    }

    /** A sleep analysis chart's counts: up to and with this night's bar, and in all. */
    private static int[] bars(View chart) throws Exception {
        // values sits on the chart's superclass and myPosition on the chart's own class; both are
        // read by reflection.
        Field values = chart.getClass().getSuperclass().getDeclaredField("values");
        values.setAccessible(true);
        Field position = chart.getClass().getDeclaredField("myPosition");
        position.setAccessible(true);
        List<?> counts = (List<?>) values.get(chart);
        // The index of this night's bar; if it lies past the last index, both sums come out equal.
        int mine = position.getInt(chart);
        int[] bars = new int[2];
        for (int i = 0; i < counts.size(); i++) {
            int count = (Integer) counts.get(i);
            // Example: counts [2, 5, 3] with mine = 1 give {7, 10}.
            bars[0] += i <= mine ? count : 0;
            bars[1] += count;
        }
        return bars;
    }

    @Test
    public void temperaturePageMeasuresShowsTheDayOpensTheHistoryAndUploads() {
        // Called before binding, so the readings are stored and shown under the moved zone's day.
        String today = middayToday();
        watch.bodyTemps(today + " 08:00", 36.4f, 36.9f, 36.6f);
        bindWatchAndOpenHome();

        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);
        HomepageFragment home = (HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer);
        // Tab 7 is the last of the eight pages, the temperature page.
        clickTab(home, 7);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(7).getView();
        tap(page.findViewById(R.id.txtCeliang));
        // No clock advance is needed here: this measurement ends within the looper drain.
        idle();
        // 36.6 is the last of the three readings, 36.4 the lowest and 36.9 the highest.
        assertEquals("36.6", ((TextView) page.findViewById(R.id.txtRealHeart)).getText().toString());
        assertEquals("36.4", ((TextView) page.findViewById(R.id.txtMinHeart)).getText().toString());
        assertEquals("36.9", ((TextView) page.findViewById(R.id.txtMaxHeart)).getText().toString());

        tap(page.findViewById(R.id.rlHealthTop1));
        follow(health, TiWenHistoryActivity.class);

        // The next start uploads the measured reading with the other temperatures.
        mainController.pause().stop().destroy();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Asks the server for that one day's temperatures with the user's token.
        List<TempModel> served = HttpImpl.getInstance().getTempModels(today, today, user.getToken()).blockingFirst().getData();
        assertEquals(1, served.size());
        // The 0.001 tolerance covers float rounding of 36.6.
        assertEquals(36.6f, served.get(0).temps, 0.001f);
    }

    @Test
    public void stepPageShowsTheDayAndSignsInOnTheServer() {
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setStepGoal(8000);
        watch.daySteps(TODAY, 4321, 210, 3100, 35, 0);
        bindWatchAndOpenHome();

        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);
        HomepageFragment home = (HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer);
        clickTab(home, 1);
        // Moves the looper clock 3 s ahead so work the step page posts with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        View page = ((androidx.fragment.app.FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(1).getView();
        assertEquals("4321", ((TextView) page.findViewById(R.id.txtStep1)).getText().toString());
        // The goal set above, as the page shows it.
        assertEquals("8000", ((TextView) page.findViewById(R.id.stepGoal)).getText().toString());

        tap(page.findViewById(R.id.ivQiandao));
        idle();
        // The stored sign state is the day followed by _1.
        assertEquals(TODAY + "_1", AppArgs.getInstance(health).getSignState());
        // The server counted today's sign-in: a second one is refused.
        assertEquals(Boolean.FALSE, HttpImpl.getInstance().syncTimeZone(user.getToken()).blockingFirst().getData());
    }

    @Test
    public void cardEditorMovesAndRemovesCardsAndTheDashboardFollows() throws Exception {
        bindWatchAndOpenHome();
        GridView grid = first.getView().findViewById(R.id.gridView);
        // The last grid item is the editor entry, not a data card.
        int editor = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(editor, null, grid), editor, editor);
        // Started from main's next intent without follow, so there is no resolve check here.
        ActivityController<FunctionModifyActivity> editing = Robolectric.buildActivity(FunctionModifyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();

        // The user drags the first card (sport) below the second (sleep), as the list's touch helper reports it.
        RecyclerView list = editing.get().findViewById(R.id.recycler_view);
        // itemTouchHelper is a private field of the list's class, and mCallback is private inside
        // androidx's ItemTouchHelper. Both are read so that onMove can be called as a drag would
        // call it.
        Field helperField = list.getClass().getDeclaredField("itemTouchHelper");
        helperField.setAccessible(true);
        Field callbackField = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        androidx.recyclerview.widget.ItemTouchHelper.Callback drag =
                (androidx.recyclerview.widget.ItemTouchHelper.Callback) callbackField.get(helperField.get(list));
        // Moves adapter position 0 onto position 1, so the order becomes sleep, sport, heart,
        // blood pressure.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        idle();
        // Then removes the heart card (third) through its row, and it is listed among the cards not shown.
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_pre_delete));
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_delete));
        RecyclerView notShown = editing.get().findViewById(R.id.rcyNotSelected);
        assertEquals(editing.get().getString(R.string.heart), ((TextView) notShown.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        editing.pause().stop().destroy();

        // Pausing and resuming MainActivity lets the page reload its cards in the edited order.
        mainController.pause().resume();
        idle();
        // Worked: 0, 1, 2, 3 becomes 1, 0, 2, 3 after the drag, and 1, 0, 3 once type 2 is
        // removed.
        assertEquals(1, ((HomeDataItem) grid.getAdapter().getItem(0)).getType());
        assertEquals(0, ((HomeDataItem) grid.getAdapter().getItem(1)).getType());
        assertEquals(3, ((HomeDataItem) grid.getAdapter().getItem(2)).getType());
    }

    @Test
    public void dashboardReloadedOnResumeAndSyncEndShowsEachCardOnce() {
        bindWatchAndOpenHome();
        // One sync end runs first, so the count below is taken after a finished reload.
        EventBus.getDefault().post(new SyncStatus(false));
        idle();
        GridView grid = first.getView().findViewById(R.id.gridView);
        // The baseline count, compared after the two overlapping reloads.
        int cards = grid.getAdapter().getCount();

        // A resume and the end of a sync each reload the cards before either load has answered.
        first.onResume();
        EventBus.getDefault().post(new SyncStatus(false));
        idle();
        assertEquals(cards, grid.getAdapter().getCount());
    }

    @Test
    public void bodyPageShowsAndStoresTheScalesWeighing() {
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        // Height 175 cm and a birth date of 1 January 35 years back, so the age is 35 on every day
        // of the year.
        args.setString("height", "175");
        args.setString("birth", (LocalDate.now().getYear() - 35) + "-01-01");
        args.setString("sex", "男");
        bindWatchAndOpenHome();
        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);
        HomepageFragment home = (HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer);
        clickTab(home, 3);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(3).getView();
        // Before the scale weighs anyone, the body-fat value shows as --.
        runScaleService();
        assertEquals("--", ((TextView) page.findViewById(R.id.txtBFRValue)).getText().toString());

        ScaleStandIn scale = new ScaleStandIn("Jalbetec S1", "D0:11:22:33:44:66");
        // Weight 70 kg; the second value is passed to the scale along with it.
        scale.stepOn(70f, 500f);
        // Runs the service again so it handles the scale and its weighing.
        runScaleService();
        // The app gave the scale the user's height, age and sex, and the scale's answer shows and stays.
        assertEquals(175, scale.user()[6] & 0xFF);
        assertEquals(35, scale.user()[7]);
        assertEquals("70.0" + health.getString(R.string.kg), ((TextView) page.findViewById(R.id.txtWeight)).getText().toString());
        assertEquals("18.1%", ((TextView) page.findViewById(R.id.txtBFRValue)).getText().toString());
        assertEquals("59.1%", ((TextView) page.findViewById(R.id.txtTSR)).getText().toString());
        assertEquals("1608", ((TextView) page.findViewById(R.id.txtBMR)).getText().toString());
        // The weight and the scale's answer are kept in AppArgs, so they outlast the page.
        assertEquals("70.0", args.getString("weight"));
        assertTrue(args.getString("eletric").contains("\"fat\":18.1"));
    }

    /** Plays Android's part for the scale's service: each intent the app starts reaches BLEService. */
    void runScaleService() {
        Application app = RuntimeEnvironment.getApplication();
        // Five rounds, each taking every queued service intent and then draining the looper, so
        // intents started while one round is handled are caught by the next.
        for (int round = 0; round < 5; round++) {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                // Only BLEService intents are delivered; any others are taken off the queue and
                // dropped.
                if (BLEService.class.getName().equals(next.getComponent().getClassName())) {
                    // The service is created once per test, and later intents go to the same
                    // instance.
                    if (scaleService == null) {
                        scaleService = Robolectric.buildService(BLEService.class, next).create();
                    }
                    // Every delivery uses flags 0 and startId 1.
                    scaleService.get().onStartCommand(next, 0, 1);
                }
            }
            idle();
        }
    }

    /** Puts the app's native libraries where Android's installer would: the build's replacement of the scale's. */
    public static void installNativeLibraries() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes native.lib.dir into the package's applicationInfo; when the property is unset,
        // the directory is null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.nativeLibraryDir = System.getProperty("native.lib.dir");
    }

    /** Clicks the paged home's tab at index and returns the tab strip. */
    static RecyclerView clickTab(HomepageFragment home, int index) {
        // The index is the tab's child position in the strip, so only tabs that are already laid
        // out can be clicked.
        RecyclerView tabs = home.getView().findViewById(R.id.homeTitleRecycler);
        tap(tabs.getChildAt(index).findViewById(R.id.title_iv));
        return tabs;
    }

    /** Lets a measurement's countdown (on the computation scheduler) run for the given seconds. */
    void runCountdown(int seconds) {
        // Advances one second at a time with a drain after each, so every tick's UI work runs
        // before the next tick. A single advance of the full span would fire all ticks before the
        // looper ran any of their posted work.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of that type, or
     * null if there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drains the main looper fifty times, so messages posted during one drain run in a later one;
     * messages dated in the future stay queued.
     */
    static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets a static field, private or not; the null target is ignored for statics.
     */
    static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void stepPageRunButtonStartsARun() {
        Application app = RuntimeEnvironment.getApplication();
        // This class's setUp grants no location, so this test grants it and switches GPS on
        // itself.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        bindWatchAndOpenHome();
        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);

        tap(stepPage(health).findViewById(R.id.txtRun));
        // Only the started screen's class and its resolution are checked.
        follow(health, com.evvoza.sport.ui.hwsport.activity.HwGoogleSportActivity.class);
    }

    @Test
    public void caloriesAnalysisHeadsTheWeekOfNewYearAndTheFirstWeekOfTheYearBefore() throws Exception {
        // Stored straight into the database before binding, rather than through the watch.
        for (String day : new String[]{"2024-01-02", "2024-12-30"}) {
            com.evvoza.sport.ProductNeed.entity.StepInfos row = new com.evvoza.sport.ProductNeed.entity.StepInfos();
            // account must be this test's user id for the rows to belong to this user.
            row.account = user.getUserId();
            row.dates = day;
            row.step = 5000;
            row.calories = 200;
            SqlHelper.getInstance().saveStepInfos(row);
        }
        bindWatchAndOpenHome();
        HealthHomeActivity health = openCard(2, HealthHomeActivity.class);

        tap(stepPage(health).findViewById(R.id.linearLayout4));
        Activity analysis = follow(health, com.evvoza.sport.ui.homepage.step.CaloriesAnalyseActivity.class);
        // calorieInfos is a private list of week entries, read by reflection for their start
        // dates.
        Field weeks = analysis.getClass().getDeclaredField("calorieInfos");
        weeks.setAccessible(true);
        List<String> starts = new ArrayList<>();
        for (Object week : (List<?>) weeks.get(analysis)) {
            starts.add(((com.evvoza.sport.entity.CaloInfo) week).startDate);
        }
        // 2024-12-30 lies in week 1 of 2025; 2024-01-02 in week 1 of 2024, a week of its own.
        assertTrue(starts.toString(), starts.contains("2024-12-30") && starts.contains("2024-01-01"));
    }

    /** The paged home's step page, opened by its tab. */
    static View stepPage(HealthHomeActivity health) {
        // Clicks tab 1 and lets delayed work of up to 3 s run before the page's view is taken.
        HomepageFragment home = (HomepageFragment) health.getSupportFragmentManager().findFragmentById(R.id.healthContainer);
        clickTab(home, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return ((androidx.fragment.app.FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(1).getView();
    }

    @Test
    public void stepStatisticPagesKeepTheirDateOnRecreateAndTodaysPageLetsASyncPassWithoutItsView() {
        watch.daySteps(TODAY, 4000, 210, 3100, 35, 0);
        bindWatchAndOpenHome();
        tap(first.getView().findViewById(R.id.rlStepData));
        ActivityController<StepStaticActivity> statistics = Robolectric.buildActivity(StepStaticActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ViewPager days = statistics.get().findViewById(R.id.vp_day_statistica);
        // The assertions treat page 999 as today and page 998 as the day before.
        days.setCurrentItem(998);
        idle();
        // A rotation brings yesterday's page back with its own day, and last month's page with its month.
        statistics.recreate();
        idle();
        days = statistics.get().findViewById(R.id.vp_day_statistica);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) days.getAdapter();
        // instantiateItem returns the fragment the adapter holds for that position.
        assertEquals(YESTERDAY, ((TextView) ((Fragment) pages.instantiateItem(days, 998)).getView().findViewById(R.id.txtDate)).getText().toString());
        ViewPager months = statistics.get().findViewById(R.id.vp_month_statistical);
        View lastMonth = ((Fragment) ((FragmentStatePagerAdapter) months.getAdapter()).instantiateItem(months, 998)).getView();
        // substring(0, 7) keeps the year and month in the form yyyy-MM.
        assertEquals(LocalDate.now().minusMonths(1).toString().substring(0, 7), ((TextView) lastMonth.findViewById(R.id.month)).getText().toString());

        // Today's page lets a sync's end pass while it has no view, and shows the next one's count when it has.
        Fragment today = (Fragment) pages.instantiateItem(days, 999);
        // Detaching removes the fragment's view while the fragment itself stays, so the sync end
        // below arrives while it has no view.
        today.requireFragmentManager().beginTransaction().detach(today).commitNow();
        EventBus.getDefault().post(new SyncStatus(false));
        idle();
        today.requireFragmentManager().beginTransaction().attach(today).commitNow();
        // The day's row is changed in the database to 5000 steps, then a second sync end is posted
        // so the page reloads.
        com.evvoza.sport.ProductNeed.entity.StepInfos row = SqlHelper.getInstance().getStepInfos(user.getUserId(), TODAY);
        row.step = 5000;
        SqlHelper.getInstance().saveStepInfos(row);
        EventBus.getDefault().post(new SyncStatus(false));
        idle();
        assertEquals("5000", ((TextView) today.getView().findViewById(R.id.itemStep).findViewById(R.id.itemValue)).getText().toString());
    }

    @Test
    public void sleepWeekPageComparesTheWeeksAfterASyncAndTheMonthPageLetsASyncPassWithoutItsView() {
        bindWatchAndOpenHome();
        SleepStaticActivity statistics = openCard(1, SleepStaticActivity.class);
        // A sync's end brings a night of this week and one of last week: the week page compares their deep sleep.
        List<SleepModel> nights = new ArrayList<>();
        // Nights for today and for seven days back: deep sleep is 90 against 60 minutes, with
        // light 300 and awake 20 in each.
        for (int back : new int[]{0, 7}) {
            SleepModel night = new SleepModel();
            night.account = user.getUserId();
            night.date = LocalDate.now().minusDays(back).toString();
            night.deepTime = back == 0 ? 90 : 60;
            night.lightTime = 300;
            night.soberTime = 20;
            // The total is deep sleep plus the 320 minutes of light and awake time.
            night.totalTime = night.deepTime + 320;
            nights.add(night);
        }
        SqlHelper.getInstance().saveSleepModels(nights);
        EventBus.getDefault().post(new SyncStatus(false));
        idle();
        ViewPager weeks = statistics.findViewById(R.id.vp_week_statistical);
        View week = ((Fragment) ((FragmentStatePagerAdapter) weeks.getAdapter()).instantiateItem(weeks, 999)).getView();
        // 50% equals (90 − 60) / 60.
        assertEquals("50%", ((TextView) week.findViewById(R.id.deepPercent)).getText().toString());

        // This month's page lets the next sync's end pass while it has no view.
        ViewPager months = statistics.findViewById(R.id.vp_month_statistical);
        Fragment month = (Fragment) ((FragmentStatePagerAdapter) months.getAdapter()).instantiateItem(months, 999);
        // No assertion follows: the test passes as long as posting the sync end with the month
        // page detached throws nothing.
        month.requireFragmentManager().beginTransaction().detach(month).commitNow();
        EventBus.getDefault().post(new SyncStatus(false));
        idle();
    }
}
