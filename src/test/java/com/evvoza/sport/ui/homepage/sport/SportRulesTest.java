package com.evvoza.sport.ui.homepage.sport;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.SportStatisicData;
import com.evvoza.sport.ui.homepage.sport.fragment.ExerciseSecFragment;
import com.evvoza.sport.ui.hwsport.fragment.HistoryMapFragment;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The splits and paces the detail pages compute from a track, and the history's statistics rows. */
@RunWith(RobolectricTestRunner.class)
public class SportRulesTest {
    /** Degrees of latitude per km (SportUtil's earth). */
    static final double km = 1 / 111.195;
    final long start = 1_700_000_000_000L;

    @Before
    public void setUp() throws Exception {
        set(AppArgs.class, "instance", null);
        AppArgs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A track of one segment: each point given as km north of the last and seconds after it. */
    List<List<GPSData>> track(double... kmAndSeconds) {
        List<GPSData> points = new ArrayList<>();
        double lat = 22.5;
        long time = start;
        for (int i = 0; i < kmAndSeconds.length; i += 2) {
            lat += kmAndSeconds[i] * km;
            time += (long) kmAndSeconds[i + 1] * 1000;
            GPSData p = new GPSData();
            p.latitude = (float) lat;
            p.longitude = 113.9f;
            p.time = TimeUtil.timeStamp2FullDate(time);
            points.add(p);
        }
        return Collections.singletonList(points);
    }

    static float[] values(List<Float> list) {
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    @Test
    public void splits_shareTheTimeOverTheUnitsOneStepCrosses_andKeepTheRest() {
        ExerciseSecFragment splits = new ExerciseSecFragment();
        // km: 2.5 km in 750 s is two splits of 6.25 min, the last 0.5 km in 150 s a partial one
        assertArrayEquals(new float[]{6.25f, 6.25f, 2.5f}, values(splits.calculatePaces(track(0, 0, 2.5, 750, 0.5, 150))), 0.01f);

        // miles: 3.5 km crosses two miles; the 0.28 km left over joins the next 1.5 km for a third
        // mile; the last 0.37 km takes 60 s
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setIsInch(true);
        List<List<GPSData>> miles = track(0, 0, 3.5, 1050, 1.5, 450, 0.2, 60);
        assertArrayEquals(new float[]{8.75f, 8.75f, 7.5f, 1f}, values(splits.calculatePaces(miles)), 0.01f);
        // speeds: each crossing's distance in miles over its hours, and so the rest
        assertArrayEquals(new float[]{7.46f, 7.46f, 8.85f, 13.87f}, values(splits.calculateSpeeds(miles)), 0.05f);
        // the map page: the rest as minutes per mile
        assertArrayEquals(new float[]{8.75f, 8.75f, 7.5f, 4.33f},
                values(new HistoryMapFragment().computePaces(RuntimeEnvironment.getApplication(), miles)), 0.02f);
    }

    @Test
    public void statistics_groupBySportType_andThePagesOrderByDurationAndCalories() throws Exception {
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        set(DataRepo.class, "instance", null);
        MyApplication.account = "u1";
        int[][] typeDurationCaloriesMetres = {{1, 1800, 300, 5000}, {3, 3600, 250, 20000}, {1, 600, 100, 1500}, {0, 900, 500, 1000}};
        for (int i = 0; i < typeDurationCaloriesMetres.length; i++) {
            ExerciseData e = new ExerciseData();
            e.account = "u1";
            e.date = "2024-05-0" + (i + 1) + " 07:00:00";
            e.type = typeDurationCaloriesMetres[i][0];
            e.duration = typeDurationCaloriesMetres[i][1];
            e.calories = typeDurationCaloriesMetres[i][2];
            e.distance = typeDurationCaloriesMetres[i][3];
            SqlHelper.getInstance().saveExerciseData(e);
        }
        DataRepo repo = DataRepo.getInstance(RuntimeEnvironment.getApplication());
        List<SportStatisicData> rows = repo.getSportStatistics(0).blockingFirst();
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList(3, 1, 0), types(repo.sortStatistics(new ArrayList<>(rows), 0)));
        // the second page shows calories (walk 500, run 400, ride 250), whatever the distances
        assertEquals(Arrays.asList(0, 1, 3), types(repo.sortStatistics(new ArrayList<>(rows), 1)));
    }

    static List<Integer> types(List<SportStatisicData> rows) {
        List<Integer> out = new ArrayList<>();
        for (SportStatisicData s : rows) out.add(s.type);
        return out;
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
