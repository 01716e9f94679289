/*
 * Drives whole workouts through the app's real screens under Robolectric, with a test server
 * supplied by ServerTestRunner. setUp drops static singletons bound to the last Application, makes
 * RxJava io work run on the calling thread and computation work on a TestScheduler, then registers
 * a fresh user and stores its token and id. The helpers walk the UI as a user would: startMain
 * goes from splash to MainActivity, startWorkout presses GO on the sport tab, fix and advance move
 * the looper, the scheduler and the fix clock together, and holdToFinish ends the workout. Tests
 * then check the stored ExerciseData, the history list, the detail pages and the server's copies.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.HomeDataItem;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.service.StepService;
import com.evvoza.sport.ui.guide.SplashActivity;
import com.evvoza.sport.ui.homepage.main.view.HomepageFragment;
import com.evvoza.sport.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.evvoza.sport.ui.hwsport.activity.HwAdSportActivity;
import com.evvoza.sport.ui.hwsport.activity.HwIndoorSportActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Workouts as a user makes them: a stored session opens MainActivity, the sport tab's GO starts the
 * workout screen, location fixes come through LocationManager and steps through the step sensor;
 * the record then shows in the history (the home tab's sport card) and its detail, and the next
 * start uploads it with its details to the server replacement.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SportTabJobsTest {
    /** About 50 m of latitude. */
    static final double fiftyMetres = 50 / 111320.0;

    /**
     * Register and the upload checks go through HttpImpl; this handle configures the version
     * answer in setUp.
     */
    private final SportServer server = ServerTestRunner.server();
    /**
     * Filled by start and by the crash test's host; tearDown destroys each one still listed, so
     * the crash test removes the controller it destroys itself.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Installed as the computation scheduler in setUp, so timers on it move only when advance
     * steps it one second at a time.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Registered anew in each test with a random email, so the user id queried for records never
     * holds another test's workouts.
     */
    private UserBean user;
    /**
     * Set by startMain; startWorkout starts the app only while it is still null.
     */
    private MainActivity main;
    /**
     * The current fix position; tests write "latitude += step" so each fix moves north of the last
     * one.
     */
    private double latitude = 22.5;
    /** The fixes' clock, moved on with the schedulers' one. */
    private long fixTime = System.currentTimeMillis();

    /**
     * The singletons are cleared before a DBOpenHelper is built, so the shared database opens on
     * this test's Application and not a previous one.
     */
    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        set(AppArgs.class, "instance", null);
        set(DataRepo.class, "instance", null);
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        // A new helper against the cleared shared database; SqlHelper.reset follows so it picks up
        // this database.
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        // With io work on the trampoline, database and HTTP calls finish inside the call that
        // subscribes, so a looper idle is enough to see their results.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Countdowns and other computation-scheduled timers wait for advance instead of the wall
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Granted up front so neither the location nor the step screens stop on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        server.setVersion(1, "0.0.1", false);
        // A real account on the test server, whose token the splash later finds as the stored
        // session.
        user = register();
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        // Marks the app as already run before any activity reads AppArgs.
        args.setBoolean("isfirstrun", false);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
    }

    /**
     * Takes down every recorded screen, then restores RxJava's default schedulers so the test ones
     * do not leak into the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try {
                // A screen the flow has already finished can throw on these calls, which is why
                // the exception is swallowed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the flow
            }
        }
        RxJavaPlugins.reset();
    }

    /**
     * Traces one run: 4 fixes 50 m apart, a jump, a pause with one fix, and 4 more fixes after
     * resuming.
     */
    @Test
    public void outdoorRun_isSavedShownInHistoryAndDetail_andUploadedWithItsDetail() throws Exception {
        // Sport index 0 on the sport tab; the stored type for it is checked as 1 below.
        HwAdSportActivity run = startWorkout(0, HwAdSportActivity.class);
        // Each fix moves 50 m in 10 s, 5 m/s.
        for (int i = 0; i < 4; i++) {
            fix(latitude += fiftyMetres, 10);
        }
        // latitude is not updated here, so the next accepted fix is measured from the last good
        // point; 0.01 degree is about 1113 m at the fiftyMetres scale.
        fix(latitude + 0.01, 10); // a 1 km jump in 10 s is dropped
        // Pause, then one fix that still moves latitude by 50 m, then resume, so the second
        // segment starts 50 m further on.
        run.findViewById(R.id.ivPauseRun).performClick();
        fix(latitude += fiftyMetres, 10); // not recorded while paused
        run.findViewById(R.id.ibstart).performClick();
        for (int i = 0; i < 4; i++) {
            fix(latitude += fiftyMetres, 10);
        }
        // Ends the workout through the long-press button, which saves the record.
        holdToFinish(run);

        List<ExerciseData> saved = SqlHelper.getInstance().queryAllExercise(user.getUserId());
        assertEquals(1, saved.size());
        ExerciseData record = saved.get(0);
        // The run tab (index 0) stores type 1.
        assertEquals(1, record.type);
        // 3 steps before the pause and 3 after it: the first fix of each segment only starts it
        assertEquals(300, record.distance, 3);
        // The 10 s of the dropped jump count; the 10 s of the paused fix do not.
        assertEquals(93, record.duration); // 3 + 50 s before the pause, 40 s after it
        List<List<GPSData>> segments = new Gson().fromJson(record.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        // The pause splits the track into two segments in latLngs.
        assertEquals(2, segments.size());
        assertEquals(4, segments.get(0).size());
        // A normal finish leaves the abnormal-exit flag clear; the crash test checks the opposite
        // case.
        assertFalse(AppArgs.getInstance(run).isSportAbNormalExit());

        // History: totals, a statistics bar named by the sport, the row.
        TopSportActivity history = openHistory();
        // The saved workout's track picture is taken when the history opens.
        assertTrue(new java.io.File(SqlHelper.getInstance().queryAllExercise(user.getUserId()).get(0).screenShortPath).isFile());
        // The total is shown as the number followed by the calorie unit string.
        assertEquals(record.calories + history.getString(R.string.calo), text(history.getWindow().getDecorView(), R.id.txtCalo));
        ViewPager stats = history.findViewById(R.id.viewPager);
        // The statistics pager's first page is the bar whose title names the sport.
        View bar = ((FragmentPagerAdapter) stats.getAdapter()).getItem(0).getView();
        assertEquals(history.getString(R.string.running), text(bar, R.id.txtStatisticType));

        // Detail: the map track, the splits (one partial km here) and the charts.
        Activity detail = openDetail(history, 0);
        ViewPager pages = detail.findViewById(R.id.viewpager);
        // Four pages with a track; the indoor test sees three without one.
        assertEquals(4, pages.getAdapter().getCount());
        // The first fragment of the detail is the map page.
        MapView map = ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.map);
        // Read by reflection from the map: a non-empty polyline list means the track was drawn.
        assertFalse(((List<?>) get(map.getMap(), "polylines")).isEmpty());
        // 300 m makes one partial-km row only.
        assertEquals(1, splitRows(detail));

        // The next start uploads the record and its detail.
        startMain();
        // Both calls ask the server for everything in a wide date range, so the single record and
        // its single detail entry must be there.
        List<?> records = (List<?>) HttpImpl.getInstance().syncBindInfo(user.getToken(), "2000-01-01", "2100-01-01").blockingFirst().getData();
        assertEquals(1, records.size());
        List<?> details = (List<?>) HttpImpl.getInstance().syncFriendInfo(user.getToken(), "2000-01-01", "2100-01-01").blockingFirst().getData();
        assertEquals(1, details.size());
    }

    /**
     * 15 fixes 80 m apart give 14 steps of 80 m, 1120 m, and one row for the full km plus one for
     * the 120 m left.
     */
    @Test
    public void ride_isSavedAsARideWithSpeedSplits() throws Exception {
        // Tab index 2 is the ride page; its record is stored as type 3.
        HwAdSportActivity ride = startWorkout(2, HwAdSportActivity.class);
        for (int i = 0; i < 15; i++) {
            fix(latitude += fiftyMetres * 1.6, 10); // 80 m in 10 s
        }
        holdToFinish(ride);

        ExerciseData record = SqlHelper.getInstance().queryAllExercise(user.getUserId()).get(0);
        assertEquals(3, record.type);
        assertEquals(1120, record.distance, 10); // the first of the 15 fixes starts the track
        // 3 s of placing fixes plus 15 fixes of 10 s.
        assertEquals(153, record.duration);
        Activity detail = openDetail(openHistory(), 0);
        assertEquals(detail.getString(R.string.riding), text(detail.getWindow().getDecorView(), R.id.txtSportType));
        // one full km and the rest, as km/h
        assertEquals(2, splitRows(detail));
    }

    /**
     * The workout screen is destroyed without finishing, as a dying process would leave it, and
     * the home page must then offer to resume.
     */
    @Test
    public void aWorkoutStoppedByACrash_isOfferedForResumeOnTheHomePage() throws Exception {
        startWorkout(0, HwAdSportActivity.class);
        for (int i = 0; i < 4; i++) {
            fix(latitude += fiftyMetres, 10);
        }
        // The process dies: the screen goes without being finished.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        // Set because the screen went without a finish; the normal-finish test sees it cleared.
        assertTrue(AppArgs.getInstance(RuntimeEnvironment.getApplication()).isSportAbNormalExit());

        // The home page (StepHomePage in HomepageFragment) offers to resume.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controllers.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomepageFragment()).commitNow();
        // Gives the fragment a second of looper time to read the flag and show its dialog.
        idle(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Confirming the offer starts the workout screen again from the host.
        offer.findViewById(R.id.txtSure).performClick();
        HwAdSportActivity resumed = next(host.get(), HwAdSportActivity.class);
        // The resumed screen has the same 3 s countdown and the same placing fixes as a new start.
        advance(3);
        for (int i = 0; i < 3; i++) {
            fix(latitude, 1);
        }
        for (int i = 0; i < 3; i++) {
            fix(latitude += fiftyMetres, 10);
        }
        holdToFinish(resumed);

        ExerciseData record = SqlHelper.getInstance().queryAllExercise(user.getUserId()).get(0);
        // the cached 100 m (kept every 10 s) and 100 m after the resume
        assertEquals(200, record.distance, 3);
        List<List<GPSData>> segments = new Gson().fromJson(record.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        // The cached part and the part after the resume are kept as separate segments.
        assertEquals(2, segments.size());
    }

    /**
     * Step counts come from a fake step-counter sensor fed through StepService instead of GPS.
     */
    @Test
    public void indoorRun_countsStepsFromTheStepSensor_andItsDetailOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The feature flag and the added sensor let the app find a step counter on this device.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepService service = Robolectric.buildService(StepService.class).create().get();
        Intent bind = new Intent(app, StepService.class);
        // Binding to StepService now returns this already created service's binder, so the indoor
        // screen talks to it.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, StepService.class), service.onBind(bind));

        startMain();
        main.findViewById(R.id.tab_sport_ll).performClick();
        idle(1);
        // Page 1 of the main pager is the sport tab, as in startWorkout.
        HwSportHomeFragment tab = (HwSportHomeFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter()).getItem(1);
        View page = tab.getChildFragmentManager().getFragments().get(0).getView();
        // Checking indoor makes GO start HwIndoorSportActivity instead of the outdoor screen.
        page.findViewById(R.id.cbIndoor).performClick();
        page.findViewById(R.id.btnStartSport).performClick();
        HwIndoorSportActivity indoor = next(main, HwIndoorSportActivity.class);
        advance(3);
        // the counter counts since boot; the first two readings set the baseline
        int total = 5000;
        // Readings go 5000, 5000, 5003 and so on: total grows by 3 only after the second reading,
        // so the 62nd is 5000 + 3 * 60 = 5180.
        for (int i = 0; i < 62; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setValues(new float[]{total}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            if (i > 0) {
                total += 3;
            }
            // One reading per second of both looper and scheduler time.
            advance(1);
        }
        holdToFinish(indoor);

        ExerciseData record = SqlHelper.getInstance().queryAllExercise(user.getUserId()).get(0);
        assertEquals(6, record.type);
        // 5180 less the 5000 baseline.
        assertEquals(180, record.step);
        assertTrue(record.distance >= 100);
        // no track: the detail has no map page, and the splits page shows none
        Activity detail = openDetail(openHistory(), 0);
        // Three pages here against four for a workout with a track.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(0, splitRows(detail));
        // The charts page: the calorie chart has points from the run's per-sample data.
        View charts = ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(2).getView();
        // The chart's points are private; reflection reads them to see that per-sample data
        // reached the chart.
        Field points = com.evvoza.sport.ui.hwsport.view.StepDetailChart.class.getDeclaredField("dataValues");
        points.setAccessible(true);
        assertFalse(((List<?>) points.get(charts.findViewById(R.id.caroChart))).isEmpty());
    }

    /**
     * A long press on the only row asks for confirmation, and the positive button removes it from
     * the list and the database.
     */
    @Test
    public void aWorkoutIsDeletedFromTheHistory() throws Exception {
        // Platform 0 with an empty track: a watch workout without points.
        store(0, "[]");
        startMain();
        TopSportActivity history = openHistory();
        RecyclerView rows = history.findViewById(R.id.recyclew2);
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);

        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(SqlHelper.getInstance().queryAllExercise(user.getUserId()).isEmpty());
    }

    @Test
    public void aWatchRunsDetail_showsItsSplits_andComparesItsDistanceWithItsTrackInKm() throws Exception {
        // 2.5 km in 12 points, as the watch measured it
        StringBuilder points = new StringBuilder("[[");
        // 12 points spaced 2.5 / 11 km apart give 11 gaps, 2.5 km in all, one minute apart from
        // 07:10 to 07:21.
        for (int i = 0; i <= 11; i++) {
            points.append(i == 0 ? "" : ",").append("{\"latitude\":").append(22.5 + i * 2.5 / 11 / 111.195)
                    .append(",\"longitude\":113.9,\"time\":\"2024-05-01 07:").append(10 + i).append(":00\"}");
        }
        // The stored distance is also 2500 m, equal to the track's length.
        store(0, points.append("]]").toString());
        startMain();
        Activity detail = openDetail(openHistory(), 0);
        View map = ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0).getView();
        // With the watch's distance and the track's distance equal, both distance notices stay
        // hidden.
        assertEquals(View.GONE, map.findViewById(R.id.ivTipDistance).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.rlMapDistance).getVisibility());
        // The splits page, swiped to: 2 full km and the rest.
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(1);
        // 2.5 km gives two full-km rows and one for the last 0.5 km.
        assertEquals(3, splitRows(detail));
    }

    /**
     * A workout saved while the history is open reaches it through EventBus, and the history then
     * takes and stores its track picture.
     */
    @Test
    public void theOpenHistoryTakesTheTrackPictureOfAWorkoutSavedMeanwhile() throws Exception {
        startMain();
        TopSportActivity history = openHistory();
        // as a workout screen saves: the record, then the record on EventBus
        ExerciseData record = store(1, "[[{\"latitude\":22.5,\"longitude\":113.9},{\"latitude\":22.51,\"longitude\":113.9}]]");
        EventBus.getDefault().post(record);
        idle(1);

        String path = SqlHelper.getInstance().queryAllExercise(user.getUserId()).get(0).screenShortPath;
        assertTrue(new java.io.File(path).isFile());
        RecyclerView rows = history.findViewById(R.id.recyclew2);
        // The row shows its map picture once the path is stored.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivItemMap).getVisibility());
    }

    /**
     * The confirm dialog must delete the record that was long-pressed, even after a reload has
     * moved another record into the same position.
     */
    @Test
    public void aReloadWhileTheDeleteDialogIsOpen_deletesTheWorkoutThatWasPressed() throws Exception {
        store(0, "[]");
        startMain();
        TopSportActivity history = openHistory();
        ((RecyclerView) history.findViewById(R.id.recyclew2)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // a newer workout is saved meanwhile, and the list reloads with it on top
        EventBus.getDefault().post(store(1, "[[{\"latitude\":22.5,\"longitude\":113.9}]]", "2024-05-02 07:10:00"));
        idle(1);
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // The older, pressed workout is the one gone; the newer one remains.
        assertEquals("2024-05-02 07:10:00", SqlHelper.getInstance().queryAllExercise(user.getUserId()).get(0).date);
        assertEquals(1, SqlHelper.getInstance().queryAllExercise(user.getUserId()).size());
    }

    /**
     * 21 workouts, one deleted from the first page; paging on must still reach the oldest, so all
     * 20 that are left get listed.
     */
    @Test
    public void afterADeleteOnTheFirstPage_theHistoryStillPagesToTheOldestWorkout() throws Exception {
        for (int day = 1; day <= 21; day++) {
            store(0, "[]", String.format("2024-05-%02d 07:10:00", day));
        }
        startMain();
        RecyclerView rows = openHistory().findViewById(R.id.recyclew2);
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // Scrolling past the end asks for the next page.
        rows.scrollBy(0, 100000); // to the end: the next page
        idle(1);
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    /**
     * Same as the three-argument store, dated 2024-05-01 07:10:00.
     */
    private ExerciseData store(int platform, String track) {
        return store(platform, track, "2024-05-01 07:10:00");
    }

    /** A 2.5 km run of 15 minutes stored on the phone (platform 0: from the watch). */
    private ExerciseData store(int platform, String track, String date) {
        // Written straight into the database, without any workout screen.
        ExerciseData stored = new ExerciseData();
        stored.account = user.getUserId();
        stored.date = date;
        stored.type = 1;
        stored.platform = platform;
        stored.distance = 2500;
        stored.duration = 900;
        stored.latLngs = track;
        SqlHelper.getInstance().saveExerciseData(stored);
        return stored;
    }

    // ------------------------------------------------------------------ helpers

    /** Splash with the stored session, then MainActivity. */
    private MainActivity startMain() {
        Activity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        idle(3);
        main = next(splash, MainActivity.class);
        idle(2);
        return main;
    }

    /** The sport tab's page for sport 0 run, 1 walk, 2 ride; GO after a fix places the tab. */
    private <T extends Activity> T startWorkout(int sport, Class<T> screen) {
        // Tests that already opened MainActivity keep using it.
        if (main == null) {
            startMain();
        }
        main.findViewById(R.id.tab_sport_ll).performClick();
        idle(1);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        HwSportHomeFragment tab = (HwSportHomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The tab receives a fix before GO.
        fix(latitude, 3);
        ViewPager sports = tab.getView().findViewById(R.id.viewpager_code);
        sports.setCurrentItem(sport);
        idle(1);
        // getItem hands back the adapter's fragment for this position, whose view has the GO
        // button.
        Fragment page = ((androidx.fragment.app.FragmentStatePagerAdapter) sports.getAdapter()).getItem(sport);
        page.getView().findViewById(R.id.btnStartSport).performClick();
        // GO must have started the given screen class from MainActivity.
        T workout = next(main, screen);
        // the 3-second countdown, then the first fixes only place the map
        advance(3);
        // Fixes at an unchanged latitude, one second apart.
        for (int i = 0; i < 3; i++) {
            fix(latitude, 1);
        }
        return workout;
    }

    /** A fix through LocationManager, after the given seconds. */
    private void fix(double lat, int seconds) {
        advance(seconds);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(113.9);
        // A 10 m accuracy, the same for every fix sent here.
        location.setAccuracy(10);
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Handed to the app's registered location listeners, then the looper runs what they
        // posted.
        shadowOf(manager).simulateLocation(location);
        idle(0);
    }

    /**
     * Steps looper, scheduler and fix clock one second at a time, and runs ready tasks after each,
     * so timers on either side keep the same order they would have live.
     */
    private void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            fixTime += 1000;
            idle(0);
        }
    }

    /**
     * Sends only a finger down, no ACTION_UP, then idles 1.6 s of looper time; the screen's
     * hold-to-finish has to fire within that hold.
     */
    private static void holdToFinish(Activity workout) {
        View button = workout.findViewById(R.id.longPress);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** The home tab's sport card. */
    private TopSportActivity openHistory() {
        main.findViewById(R.id.tab_homepage_ll).performClick();
        idle(1);
        GridView cards = main.findViewById(R.id.gridView);
        // Only cards before the last one are checked.
        for (int i = 0; i < cards.getAdapter().getCount() - 1; i++) {
            Object item = cards.getAdapter().getItem(i);
            if (((HomeDataItem) item).getType() == 0) {
                cards.performItemClick(cards.getAdapter().getView(i, null, cards), i, i);
            }
        }
        TopSportActivity history = next(main, TopSportActivity.class);
        idle(1);
        return history;
    }

    /**
     * Takes the next intent started from the given activity, which consumes it, checks its class
     * and that the manifest resolves it, then starts it for real.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return start(type, intent);
    }

    /**
     * setup takes the activity through create, start and resume; the controller is kept for
     * tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * idle(0) runs only tasks already due, without moving time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The view must be a TextView; its text is returned as a String.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Registers a new account through HttpImpl: a random 8-character address, the password hashed
     * with MD5 twice, and returns the user the server sends back.
     */
    private static UserBean register() {
        Map<String, Object> map = new HashMap<>();
        map.put("email", UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        map.put("password", MD5Util.MD5(MD5Util.MD5("secret")));
        map.put("platform", "Android");
        map.put("userType", 1);
        return HttpImpl.getInstance().getUserInfo(new Gson().toJson(map)).blockingFirst().getData();
    }

    /** The history row's detail. */
    private Activity openDetail(TopSportActivity history, int row) {
        RecyclerView rows = history.findViewById(R.id.recyclew2);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity detail = next(history, HwSportHistoryActivity.class);
        idle(1);
        return detail;
    }

    /** The rows that the detail's splits page shows (laid out, with a size). */
    private static int splitRows(Activity detail) {
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.evvoza.sport.ui.homepage.sport.fragment.ExerciseSecFragment) {
                RecyclerView rows = f.getView().findViewById(R.id.recyclerView);
                int shown = 0;
                for (int i = 0; i < rows.getChildCount(); i++) {
                    shown += rows.getChildAt(i).getHeight() > 0 ? 1 : 0;
                }
                assertEquals(rows.getAdapter().getItemCount(), shown);
                return shown;
            }
        }
        throw new AssertionError("no splits page");
    }

    /**
     * Reads a field declared on the object's own class, not on a superclass.
     */
    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Writes a static field, hence the null receiver.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
