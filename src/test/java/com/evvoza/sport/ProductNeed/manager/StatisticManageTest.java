/*
 * Puts step, sleep and heart-rate rows for account u1 into the database through SqlHelper and
 * checks the day, week and month figures the three statistic managers derive from them. Each
 * manager is used in the same order: fetch the list for a period, pass it to a resolve or calc
 * method, then read the key and value lists that call filled. Keys are zero-based offsets from the
 * period start, or five-minute bucket numbers in the heart-rate day view, and days without rows
 * get no key. setUp rebuilds the database and manager singletons, so no rows or cached lists pass
 * from one test to the next.
 */
package com.evvoza.sport.ProductNeed.manager;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** Day, week and month results of the step, sleep and heart-rate managers for rows put in through SqlHelper. */
@RunWith(RobolectricTestRunner.class)
public class StatisticManageTest {
    private SqlHelper sql;

    /**
     * Sets a static field by reflection, since the singletons and the shared connection have no
     * public reset.
     */
    private static void clear(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Order matters: the old connection and counter are dropped first, then a helper is made for
     * this test's Application, and only then is SqlHelper's singleton rebuilt and fetched.
     */
    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons and the connection of the last one.
        clear(DBOpenHelper.class, "sharedDatabase", null);
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        clear(StepStatisticManage.class, "instance", null);
        clear(SleepStatisticManage.class, "instance", null);
        clear(HeartRateStatisticManage.class, "instance", null);
        sql = SqlHelper.getInstance();
        // The managers read rows of the signed-in account, so the saved rows use the same u1.
        MyApplication.account = "u1";
    }

    private void steps(String date, int step, int calories, float km) {
        StepInfos s = new StepInfos();
        s.account = "u1";
        s.dates = date;
        s.step = step;
        s.calories = calories;
        s.distance = km;
        sql.saveStepInfos(s);
    }

    private void sleep(String date, int total, int deep, int light, int sober) {
        SleepModel m = new SleepModel();
        m.account = "u1";
        m.date = date;
        m.totalTime = total;
        m.deepTime = deep;
        m.lightTime = light;
        m.soberTime = sober;
        List<SleepModel> list = new ArrayList<>();
        list.add(m);
        sql.saveSleepModels(list);
    }

    private void heart(String time, int rate) {
        HeartRateModel m = new HeartRateModel();
        m.account = "u1";
        m.testMomentTime = time;
        m.currentRate = rate;
        List<HeartRateModel> list = new ArrayList<>();
        list.add(m);
        sql.saveHeartRates(list);
    }

    @Test
    public void stepWeekSpanningAMonthEnd() {
        steps("2024-01-28", 99, 9, 9f);   // the day before the week
        steps("2024-01-29", 1000, 10, 0.5f);
        steps("2024-01-31", 3000, 30, 1.5f);
        steps("2024-02-01", 4000, 40, 2f);
        steps("2024-02-04", 7000, 70, 3f);
        steps("2024-02-05", 99, 9, 9f);   // the day after
        StepStatisticManage m = StepStatisticManage.getInstance(RuntimeEnvironment.getApplication());

        // The week starting 2024-01-29 runs to 02-04 and crosses into February. 01-28 and 02-05
        // fall outside it.
        List<StepInfos> week = m.getTheWeekModeStepList("2024-01-29");
        m.resolveWeekModeStepInfo(week);
        // Keys are offsets from the Monday: 01-29 is 0, 01-31 is 2, 02-01 is 3, 02-04 is 6. Days
        // without rows, such as 01-30, are left out, not filled with zero.
        assertEquals(Arrays.asList(0, 2, 3, 6), m.getWeekDayKey());
        assertEquals(Arrays.asList(1000, 3000, 4000, 7000), m.getWeekDayValue());
        // The totals sum only the four rows in range: 1000 + 3000 + 4000 + 7000 = 15000 steps, 150
        // calories and 7 km.
        assertEquals(15000, m.getTotalStep(week));
        assertEquals(150, m.getTotalCal(week));
        assertEquals(7f, m.getTotalDistance(week), 0.001f);

        // A week whose first day is empty still keys its days from the week start.
        week = m.getWeekModeStepListByDate("2024-01-30", 0);
        m.resolveWeekModeStepInfo(week);
        // Here the week runs 01-30 to 02-05: 01-31 gets key 1 and the 99 steps of 02-05 get key 6,
        // while 01-29 drops out.
        assertEquals(Arrays.asList(1, 2, 5, 6), m.getWeekDayKey());
    }

    @Test
    public void stepMonthAndDay() {
        steps("2024-01-31", 1, 1, 0f);
        steps("2024-02-01", 100, 1, 0f);
        steps("2024-02-29", 2900, 1, 0f);
        steps("2024-03-01", 1, 1, 0f);
        StepStatisticManage m = StepStatisticManage.getInstance(RuntimeEnvironment.getApplication());

        // Any day of the month selects the whole month. February 2024 has 29 days, so 02-29 is key
        // 28, and the 01-31 and 03-01 rows are not included.
        List<StepInfos> month = m.getTheMonthModeStepListBy("2024-02-15");
        m.resolveMonthModeStepInfo(month);
        assertEquals(Arrays.asList(0, 28), m.getMonthDayKey());
        assertEquals(Arrays.asList(100, 2900), m.getMonthDayValue());

        StepInfos day = new StepInfos();
        day.account = "u1";
        day.dates = "2024-02-10";
        day.step = 900;
        // The hours are put in out of order, with one hour at zero.
        Map<Integer, Integer> hours = new HashMap<>();
        // Keyed by the minute each hour starts, as the watch sync stores them.
        hours.put(18 * 60, 600);
        hours.put(7 * 60, 300);
        hours.put(9 * 60, 0);
        day.stepOneHourInfo = hours;
        sql.saveStepInfos(day);
        m.resolveStepInfo(m.getDayModeStepByDate("2024-02-10"));
        // Minute keys are divided by 60 and sorted, so 420 and 1080 give hours 7 and 18. The
        // zero-step hour at 540 gets no key.
        assertEquals(Arrays.asList(7, 18), m.getOneDayStepKeyDetails());
        assertEquals(Arrays.asList(300, 600), m.getOneDayStepHourValueDetails());

        // An empty day: a blank record, no hours.
        StepInfos empty = m.getDayModeStepByDate("2024-02-11");
        assertEquals(0, empty.step);
        m.resolveStepInfo(empty);
        assertEquals(0, m.getOneDayStepKeyDetails().size());
    }

    @Test
    public void sleepDayWeekAndMonth() {
        SleepModel night = new SleepModel();
        night.account = "u1";
        night.date = "2024-02-01";
        night.totalTime = 420;
        // 23:20-00:30 light, 00:30-04:00 deep, 04:00-06:30 light (end minutes of each segment)
        night.timePointArray = new int[]{30, 240, 390};
        night.duraionTimeArray = new int[]{70, 210, 150};
        night.sleepStatusArray = new int[]{1, 0, 1};
        List<SleepModel> list = new ArrayList<>();
        list.add(night);
        sql.saveSleepModels(list);
        SleepStatisticManage m = SleepStatisticManage.getInstance(RuntimeEnvironment.getApplication());

        m.setSleepMode(m.getDayModeSleepByDate("2024-02-01"));
        // The start and end are worked out from the arrays held by the manager, so setSleepMode
        // and setTimePointArray come before setStartSleep and setEndSleep.
        m.setTimePointArray(m.getTimePointArray());
        m.setStartSleep();
        m.setEndSleep();
        // The length is the sum of the durations, 70 + 210 + 150 = 430, not the stored totalTime
        // of 420.
        assertEquals(430, m.getDurationLen());
        // The start is the first end point minus its duration, 30 − 70 = −40 minutes, which wraps
        // to 23:20 the evening before. The last end point, 390, gives 06:30.
        assertEquals("23:20", m.getStartSleep());
        assertEquals("06:30", m.getEndSleep());
        assertEquals(23 * 60 + 20, m.getDurationStartPos());

        sleep("2024-01-30", 400, 100, 250, 50);
        sleep("2024-02-04", 500, 200, 280, 20);
        sleep("2024-02-05", 1, 1, 1, 1);
        List<SleepModel> week = m.getTheWeekModeSleepList("2024-01-29");
        m.resolveWeekModeSleepInfo(week);
        assertEquals(Arrays.asList(1, 3, 6), m.getWeekDayKey());
        assertEquals(Arrays.asList(400, 420, 500), m.getWeekTotalSleepDayValue());
        assertEquals(Arrays.asList(50, 0, 20), m.getWeeksoberSleepDayValue());
        // Averages run over nights with rows only: (400 + 420 + 500) / 3 = 440. The deep average
        // is (100 + 0 + 200) / 3 = 100, because the night saved above has no deep time set.
        assertEquals(440, m.getPerSleepTotalTime(week));
        assertEquals(100, m.getPerSleepDeepTime(week));

        List<SleepModel> month = m.getMonthModeStepListByDate("2024-02-20", 0);
        m.resolveMonthModeStepInfo(month);
        // The month holds 02-01, 02-04 and 02-05 at keys 0, 3 and 4. The 01-30 row stays out.
        assertEquals(Arrays.asList(0, 3, 4), m.getMonthDayKey());
        assertEquals(Arrays.asList(0, 200, 1), m.getMonthDeepSleepDayValue());
        // A week with no rows averages to 0 instead of failing on the empty list.
        assertEquals(0, m.getPerSleepTotalTime(m.getTheWeekModeSleepList("2024-03-04")));
    }

    @Test
    public void heartRateDayWeekAndMonth() {
        heart("2024-01-31 10:01:00", 60);
        heart("2024-01-31 10:04:00", 70);
        heart("2024-01-31 10:05:00", 90);
        heart("2024-02-01 00:00:00", 100);
        heart("2024-02-04 23:59:00", 80);
        heart("2024-02-05 08:00:00", 200);
        HeartRateStatisticManage m = HeartRateStatisticManage.getInstance(RuntimeEnvironment.getApplication());

        List<HeartRateModel> day = m.getDayModeHeartRateListByDate("2024-01-31");
        // The day centre is the integer mean of the day's readings: (60 + 70 + 90) / 3 = 73.
        assertEquals(73, m.calcCenterHeartRateValue(day));
        assertEquals(60, m.calcLowHeartRateValue(day));
        assertEquals(90, m.calcHighHeartRateValue(day));
        m.calcCenterHeartRate(day);
        // Readings fall into five-minute buckets counted from midnight: 10:01 and 10:04 land in
        // 120 and average to 65, and 10:05 starts bucket 121.
        assertEquals(Arrays.asList(120, 121), m.getOneDayHeartRateKeyDetails());
        assertEquals(Arrays.asList(65, 90), m.getOneDayHeartRateValueDetails());

        List<HeartRateModel> week = m.getWeekModeStepListByDate("2024-01-29", 3);
        // Three readings on 01-31, one on 02-01 and one on 02-04. The 02-05 reading is past the
        // week.
        assertEquals(5, week.size());
        m.calcPerDayCenterHeartRate(week);
        assertEquals(Arrays.asList(2, 3, 6), m.getWeekDayKey());
        // Each day's value is that day's mean: 01-31 is 73 at key 2.
        assertEquals(Arrays.asList(73, 100, 80), m.getWeekDayValue());

        List<HeartRateModel> month = m.getMonthModeHeartRateListByDate("2024-02", 11);
        m.calcMonthPerDayCenterHeartRate(month, "2024-02");
        assertEquals(Arrays.asList(0, 3, 4), m.getMonthDayKey());
        assertEquals(Arrays.asList(100, 80, 200), m.getMonthDayValue());
        // A day with no readings gives an empty list, not null.
        assertEquals(0, m.getDayModeHeartRateListByDate("2024-02-02").size());
    }
}
