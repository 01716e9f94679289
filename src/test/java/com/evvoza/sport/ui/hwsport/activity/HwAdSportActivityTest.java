package com.evvoza.sport.ui.hwsport.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.utils.AppArgs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outdoor run: fixes become a track in segments, a pause splits it, finishing saves it. */
@RunWith(RobolectricTestRunner.class)
public class HwAdSportActivityTest {
    /** About 50 m of latitude. */
    static final double step = 50 / 111320.0;

    TestScheduler clock = new TestScheduler();
    HwAdSportActivity activity;
    long fixTime = 1_000_000L;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the database singletons of the last one.
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        MyApplication.account = "u1";
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwAdSportActivity.class);
        intent.putExtra("sportType", 1);
        activity = Robolectric.buildActivity(HwAdSportActivity.class, intent).setup().get();
        // the 3-second countdown
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    void fix(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(113.9);
        location.setAccuracy(10);
        fixTime += 5000;
        location.setTime(fixTime);
        activity.onLocationChanged(new AMapLocation(location));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pauseSplitsTheTrackAndFinishSavesIt() {
        double lat = 22.5;
        for (int i = 0; i < 3; i++) {
            fix(lat); // the first fixes only place the map
        }
        for (int i = 0; i < 4; i++) {
            fix(lat += step);
        }
        fix(lat + 0.01); // a 1 km jump in 5 s is dropped
        click(R.id.ivPauseRun);
        fix(lat += step); // not recorded while paused
        click(R.id.ibstart);
        for (int i = 0; i < 3; i++) {
            fix(lat += step);
        }

        activity.stopSport();

        List<ExerciseData> saved = SqlHelper.getInstance().queryAllExercise("u1");
        assertEquals(1, saved.size());
        ExerciseData run = saved.get(0);
        assertEquals(1, run.type);
        // 3 steps before the pause and 2 after it: the first fix of each segment only starts it
        assertEquals(250, run.distance, 3);
        List<List<GPSData>> segments = new Gson().fromJson(run.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        assertEquals(2, segments.size());
        assertEquals(4, segments.get(0).size());
        assertEquals(3, segments.get(1).size());
        assertFalse(AppArgs.getInstance(activity).isSportAbNormalExit());
        assertTrue(activity.isFinishing());
    }
}
