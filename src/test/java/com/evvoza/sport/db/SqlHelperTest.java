/*
 * Writes rows through SqlHelper and reads them back, fixing the storage rules the rest of the app
 * relies on. These rules cover which saves replace a row with the same account and key and which
 * add a row, inclusive date ranges and their order, and blank records rather than null for empty
 * days. They also cover arrays and maps stored with a row, and clearing an account or handing
 * visitor rows to a new one. setUp drops the static connection and open counter before making a
 * DBOpenHelper for the new Application and rebuilding the SqlHelper singleton, so nothing from the
 * previous test's Application is reused. The static builders step, heart and exercise fill only
 * the fields the tests compare.
 */
package com.evvoza.sport.db;

import android.database.sqlite.SQLiteDatabase;

import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.ExerciseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Round trips through SqlHelper for the tables the jobs use. */
@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {
    private SqlHelper sql;

    @Before
    public void setUp() {
        // Each test has a new Application: drop the singletons and the connection of the last one.
        DBOpenHelper.sharedDatabase = null;
        DBOpenHelper.openCount = new AtomicInteger();
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        sql = SqlHelper.getInstance();
        MyApplication.account = "u1";
    }

    static StepInfos step(String account, String date, int steps, int calories) {
        StepInfos s = new StepInfos();
        s.account = account;
        s.dates = date;
        s.step = steps;
        s.calories = calories;
        return s;
    }

    static HeartRateModel heart(String account, String time, int rate, int duration) {
        HeartRateModel m = new HeartRateModel();
        m.account = account;
        m.testMomentTime = time;
        m.currentRate = rate;
        m.durationTime = duration;
        return m;
    }

    static ExerciseData exercise(String account, String date, int step) {
        ExerciseData e = new ExerciseData();
        e.account = account;
        e.date = date;
        e.step = step;
        return e;
    }

    @Test
    public void stepInfoSaveThenQueryAndUpsertReplaces() {
        StepInfos s = step("u1", "2024-03-05", 1200, 50);
        s.distance = 0.85f;
        s.targetStep = 8000;
        s.sportDuration = 600;
        Map<Integer, Integer> hours = new LinkedHashMap<>();
        hours.put(8, 700);
        hours.put(17, 500);
        s.stepOneHourInfo = hours;
        // Saving again with the same account and day updates that row: the later 3000 wins, and
        // the single-day range below finds one row.
        sql.saveStepInfos(s);

        s.step = 3000;
        sql.saveStepInfos(s);

        StepInfos read = sql.getStepInfos("u1", "2024-03-05");
        assertEquals(3000, read.step);
        assertEquals(0.85f, read.distance, 0.0001f);
        assertEquals(8000, read.targetStep);
        assertEquals(600, read.sportDuration);
        // The hourly map is stored with the row and comes back keyed by the same hours.
        assertEquals(Integer.valueOf(500), read.stepOneHourInfo.get(17));
        assertEquals(1, sql.getStepInfos("u1", "2024-03-05", "2024-03-05").size());
        // An empty day is a blank row of that account and day, never null.
        StepInfos empty = sql.getStepInfos("u1", "2024-03-06");
        assertEquals(0, empty.step);
        assertEquals("2024-03-06", empty.dates);
    }

    @Test
    public void stepRangeIsInclusiveOldestFirstAndSumsCalories() {
        // Rows are saved out of date order. The range must still come back oldest first.
        sql.saveStepInfos(step("u1", "2024-03-03", 3, 30));
        sql.saveStepInfos(step("u1", "2024-03-01", 1, 10));
        sql.saveStepInfos(step("u1", "2024-02-29", 9, 90));
        sql.saveStepInfos(step("u1", "2024-03-04", 4, 40));
        sql.saveStepInfos(step("u2", "2024-03-02", 2, 20));

        List<StepInfos> range = sql.getStepInfos("u1", "2024-03-01", "2024-03-03");
        // Both range ends count, but 02-29 and 03-04 fall outside, and u2's 03-02 row is excluded
        // by account. Calories add to 10 + 30 = 40.
        assertEquals(2, range.size());
        assertEquals("2024-03-01", range.get(0).dates);
        assertEquals("2024-03-03", range.get(1).dates);
        assertEquals(40, sql.getTotalCalories("u1", "2024-03-01", "2024-03-03"));
    }

    @Test
    public void sleepArraysSurviveAndUpsertReplaces() {
        SleepModel m = new SleepModel();
        m.account = "u1";
        m.date = "2024-03-05";
        m.totalTime = 420;
        m.deepTime = 120;
        // The time points are not ascending, and they must come back in stored order, not sorted.
        m.timePointArray = new int[]{1400, 60, 400};
        m.duraionTimeArray = new int[]{60, 100, 340};
        m.sleepStatusArray = new int[]{1, 0, 1};
        sql.saveSleepModels(Collections.singletonList(m));
        m.deepTime = 150;
        sql.saveSleepModels(Collections.singletonList(m));

        SleepModel read = sql.getSleepModel("u1", "2024-03-05");
        assertEquals(150, read.deepTime);
        assertArrayEquals(new int[]{1400, 60, 400}, read.timePointArray);
        assertArrayEquals(new int[]{1, 0, 1}, read.sleepStatusArray);
        // Two saves for one day leave one row in the month.
        assertEquals(1, sql.getSleepModels("u1", "2024-03-01", "2024-03-31").size());
        assertEquals(0, sql.getSleepModel("u1", "2024-03-06").totalTime);
    }

    @Test
    public void heartRatesByDayOrderedTrendMapKeptDeleteRangeInclusive() {
        HeartRateModel test = heart("u1", "2024-03-05 09:00:00", 80, 30);
        Map<Integer, Integer> trend = new LinkedHashMap<>();
        trend.put(0, 78);
        trend.put(5, 82);
        test.heartTrendMap = trend;
        // Saved out of time order. The day query returns 09:00, 10:00, 11:00 and leaves out the
        // 03-06 row.
        sql.saveHeartRates(Arrays.asList(heart("u1", "2024-03-05 10:00:00", 70, 0), test,
                heart("u1", "2024-03-05 11:00:00", 75, 0), heart("u1", "2024-03-06 00:00:00", 60, 0)));
        // The band sends the same reading again: it replaces the row.
        sql.saveHeartRates(Collections.singletonList(heart("u1", "2024-03-05 10:00:00", 72, 0)));

        List<HeartRateModel> day = sql.queryHeartRates("u1", "2024-03-05");
        assertEquals(3, day.size());
        assertEquals("2024-03-05 09:00:00", day.get(0).testMomentTime);
        // The second save of 10:00 replaced the first, so the middle row carries 72, not 70.
        assertEquals(72, day.get(1).currentRate);
        assertEquals(Integer.valueOf(82), day.get(0).heartTrendMap.get(5));
        assertEquals(1, sql.queryOnlineHeartRates("u1", "2024-03-05").size());

        // Both ends of the delete range count: 10:00 and 11:00 go, 09:00 stays, and the next day
        // is untouched.
        sql.deleteHeartRates("u1", "2024-03-05 10:00:00", "2024-03-05 11:00:00");
        assertEquals(1, sql.queryHeartRates("u1", "2024-03-05").size());
        assertEquals(1, sql.queryHeartRates("u1", "2024-03-06").size());
    }

    @Test
    public void bandSyncReplacesManualTestsAdd() {
        BloodPressure bp = new BloodPressure();
        bp.account = "u1";
        bp.testMomentTime = "2024-03-05 08:00:00";
        bp.systolicPressure = 120;
        bp.diastolicPressure = 80;
        sql.saveBloodPressures(Collections.singletonList(bp));
        // A second save of the same moment replaces the row, so the day still has one.
        sql.saveBloodPressures(Collections.singletonList(bp));
        assertEquals(1, sql.queryBloodPressures("u1", "2024-03-05").size());
        // insertBloodPressures adds a row even for a moment already stored.
        sql.insertBloodPressures(Collections.singletonList(bp));
        assertEquals(2, sql.queryBloodPressures("u1", "2024-03-05").size());

        BloodOxygen late = new BloodOxygen();
        late.account = "u1";
        late.testMomentTime = "2024-03-05 22:00:00";
        late.oxygen = 97;
        late.online = 1;
        BloodOxygen early = new BloodOxygen();
        early.account = "u1";
        early.testMomentTime = "2024-03-05 07:00:00";
        early.oxygen = 95;
        // Saved late first. The day query orders by time, so the early 95 reading comes first and
        // an inserted copy of the late online reading comes last.
        sql.saveBloodOxygens(Arrays.asList(late, early));
        sql.insertBloodOxygens(Collections.singletonList(late));
        List<BloodOxygen> oxygens = sql.queryBloodOxygens("u1", "2024-03-05");
        assertEquals(3, oxygens.size());
        assertEquals(95, oxygens.get(0).oxygen);
        assertEquals(1, oxygens.get(2).online);
    }

    @Test
    public void exerciseUpsertHideAndPagesNewestFirst() {
        sql.saveExerciseData(exercise("u1", "2024-03-01 08:00:00", 100));
        sql.saveExerciseData(exercise("u1", "2024-03-03 08:00:00", 300));
        sql.saveExerciseData(exercise("u1", "2024-03-02 08:00:00", 200));
        ExerciseData again = exercise("u1", "2024-03-02 08:00:00", 250);
        // Same account and start time, so this save updates the 03-02 row to 250 instead of adding
        // a fourth.
        sql.saveExerciseData(again);

        assertEquals(3, sql.queryAllExercise("u1").size());
        assertEquals(250, sql.getExerciseData("u1", "2024-03-02 08:00:00").step);
        // A missing exercise comes back null, unlike steps and sleep, which return blank records.
        assertNull(sql.getExerciseData("u1", "2024-03-04 08:00:00"));
        // With these arguments, the newest row is skipped and the remaining two come newest first.
        List<ExerciseData> page = sql.queryExerciseWithPage("u1", 1, 5);
        assertEquals(2, page.size());
        assertEquals("2024-03-02 08:00:00", page.get(0).date);

        // Deleting from the list hides the row; a re-sync of it does not bring it back.
        ExerciseData latest = sql.getLatestExerciseData("u1");
        assertEquals("2024-03-03 08:00:00", latest.date);
        latest.show = 0;
        // show = 0 hides the row, and saving the same exercise again keeps it hidden. The latest
        // and the full list then leave out 03-03.
        sql.updateExercise(latest);
        sql.saveExerciseData(exercise("u1", "2024-03-03 08:00:00", 300));
        assertEquals("2024-03-02 08:00:00", sql.getLatestExerciseData("u1").date);
        assertEquals(2, sql.queryAllExercise("u1").size());

        ExerciseDetailData detail = new ExerciseDetailData();
        detail.account = "u1";
        detail.date = "2024-03-02 08:00:00";
        detail.oneMinDetailDataList = "[]";
        detail.step = 1;
        sql.saveExerciseDetailData(detail);
        detail.step = 2;
        // Detail rows also update on account and date, and the per-minute list text is kept as
        // saved.
        sql.saveExerciseDetailData(detail);
        assertEquals(2, sql.getExerciseDetailData("u1", "2024-03-02 08:00:00").step);
        assertEquals("[]", sql.getExerciseDetailData("u1", "2024-03-02 08:00:00").oneMinDetailDataList);
    }

    @Test
    public void odmSleepDataIsEmptyUntilSavedAndThenReplaced() {
        // The raw watch sleep store is static. A day with nothing saved gives an empty string, not
        // null, and a second save replaces the first.
        assertEquals("", SqlHelper.getSleepData("2024-03-05"));
        SqlHelper.saveSleepData("2024-03-05", "0011");
        SqlHelper.saveSleepData("2024-03-05", "2233");
        assertEquals("2233", SqlHelper.getSleepData("2024-03-05"));
    }

    /** An install still at database version 8 gains the tables added since, such as the watch's raw sleep. */
    @Test
    public void upgradeFromVersion8CreatesTheLaterTables() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("db_hard");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // Marks the db_hard file as version 8 before saveSleepData first uses it. The helper must
        // then create the later tables while opening it.
        old.setVersion(8);
        old.close();
        SqlHelper.saveSleepData("2024-03-05", "0011");
        assertEquals("0011", SqlHelper.getSleepData("2024-03-05"));
    }

    @Test
    public void clearUserDataRemovesOnlyTheSignedInAccount() {
        sql.saveStepInfos(step("u1", "2024-03-05", 1, 1));
        sql.saveStepInfos(step("u2", "2024-03-05", 2, 2));
        sql.saveHeartRates(Collections.singletonList(heart("u1", "2024-03-05 10:00:00", 70, 0)));
        sql.saveExerciseData(exercise("u1", "2024-03-05 08:00:00", 1));
        SqlHelper.saveSleepData("2024-03-05", "0011");

        // Clears the account in MyApplication.account, set to u1 in setUp, along with the raw
        // sleep store. u2's rows stay.
        SqlHelper.clearUserData();

        assertEquals(0, sql.getStepInfos("u1", "2024-03-05").step);
        assertEquals(2, sql.getStepInfos("u2", "2024-03-05").step);
        assertEquals(0, sql.queryHeartRates("u1", "2024-03-05").size());
        // With its exercise rows gone, the account has no latest exercise.
        assertNull(sql.getLatestExerciseData("u1"));
        assertEquals("", SqlHelper.getSleepData("2024-03-05"));
    }

    @Test
    public void initUserDataMovesTheVisitorRowsToTheNewAccount() {
        sql.saveStepInfos(step("visitor", "2024-03-05", 5, 1));
        sql.saveHeartRates(Collections.singletonList(heart("visitor", "2024-03-05 10:00:00", 70, 0)));
        sql.saveStepInfos(step("u2", "2024-03-05", 2, 2));

        // Rows of the account named visitor are moved to the new account, not copied: the visitor
        // day reads blank afterwards, while u2 keeps its own row.
        sql.initUserData("new");

        assertEquals(5, sql.getStepInfos("new", "2024-03-05").step);
        assertEquals(0, sql.getStepInfos("visitor", "2024-03-05").step);
        assertEquals(1, sql.queryHeartRates("new", "2024-03-05").size());
        assertEquals(2, sql.getStepInfos("u2", "2024-03-05").step);
    }
}
