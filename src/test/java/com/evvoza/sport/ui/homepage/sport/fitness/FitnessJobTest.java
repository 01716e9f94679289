/*
 * Drives one guided session through its three screens on Robolectric's main looper, then checks
 * both the local database and the server. setUp rebuilds the database and repository singletons
 * for the fresh Application, signs up a new account against the runner's server and stores its id
 * and token where the app reads them. The test sets a goal on FitnessSetGoalActivity and starts
 * FitnessSportActivity from the intent it fires. It then advances the clock through run, pause and
 * resume, and feeds the finish intent to FitnessFinishGoalActivity. The scrollRuler and idle
 * helpers make each screen's pending work run before the next assertion.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.FitnessDataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.DbManager;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.FitnessRecord;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A guided fitness session: set a time goal, do the move until the goal is reached, count the
 * repeats; the record is stored and uploaded through FitnessDataRepo to the server replacement.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FitnessJobTest {

    /**
     * Account registered in setUp; its id scopes every database query below and its token the
     * server read.
     */
    UserBean user;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        // Opens the helper once on this test's Application, so the shared database is created anew
        // before SqlHelper and the repository use it.
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        set(FitnessDataRepo.class, "instance", null);
        // Guards that requests from HttpImpl reach the server the runner started and not another
        // host.
        assertEquals(ServerTestRunner.server().url(), MyApplication.SERVER_URL);
        Map<String, Object> account = new HashMap<>();
        // A random eight-character mailbox gives each test its own account, so the single records
        // asserted below cannot be joined by ones from earlier runs.
        account.put("email", UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        account.put("password", MD5Util.MD5(MD5Util.MD5("secret")));
        account.put("platform", "Android");
        account.put("userType", 1);
        user = HttpImpl.getInstance().getUserInfo(new Gson().toJson(account)).blockingFirst().getData();
        MyApplication.account = user.getUserId();
        MyApplication.token = user.getToken();
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setToken(user.getToken());
    }

    /**
     * Writes a private static field by name through reflection; the null target works only for
     * static fields, and a renamed field makes setUp fail with NoSuchFieldException.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Scrolls a ruler so that value (in its units) sits under the middle. */
    static void scrollRuler(View scrollView, float value) {
        // One ruler unit spans 200 dp; at xhdpi the density is 2, so a unit is 400 px, a value of
        // 0.5 scrolls to 200 px and a value of 3 to 1200 px.
        float unitWidth = 10 * 20f * scrollView.getResources().getDisplayMetrics().density;
        scrollView.scrollTo((int) (value * unitWidth), 0);
        idle();
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionReachingItsGoal_isSavedAndUploaded() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FitnessSetGoalActivity.class);
        // The session type, expected back on the finish intent and as the served record's type.
        start.putExtra("type", 2);
        FitnessSetGoalActivity setGoal = Robolectric.buildActivity(FitnessSetGoalActivity.class, start).setup().get();
        idle();
        // Half a minute on the ruler: a goal of 30 s.
        scrollRuler(setGoal.findViewById(R.id.boot3_sleep_rules), 0.5f);
        setGoal.findViewById(R.id.txtAddFriend).performClick();
        Intent toSport = shadowOf(setGoal).getNextStartedActivity();
        assertEquals(FitnessSportActivity.class.getName(), toSport.getComponent().getClassName());
        assertEquals(30, toSport.getIntExtra("timeGoal", 0));

        FitnessSportActivity sport = Robolectric.buildActivity(FitnessSportActivity.class, toSport).setup().get();
        // Ten seconds of running count toward the goal before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        sport.findViewById(R.id.btnFitnessPause).performClick();
        // Paused time does not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // With only 10 counted seconds the 30 s goal is not reached, so no finish screen may have
        // started while paused.
        assertNull(shadowOf(sport).getNextStartedActivity());
        sport.findViewById(R.id.btnFitnessPause).performClick();
        // The session ends by itself once 30 s were done; the time after that is not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        Intent toFinish = shadowOf(sport).getNextStartedActivity();
        assertEquals(FitnessFinishGoalActivity.class.getName(), toFinish.getComponent().getClassName());
        // Counted time is 10 s before the pause plus 20 s after it; 35 s of running elapsed, but
        // the value stops at the goal.
        assertEquals(30, toFinish.getIntExtra("exercisetime", 0));
        assertEquals(2, toFinish.getIntExtra("type", -1));

        FitnessFinishGoalActivity finish = Robolectric.buildActivity(FitnessFinishGoalActivity.class, toFinish).setup().get();
        idle();
        // Three units on the repeat ruler: 15 repeats.
        scrollRuler(finish.findViewById(R.id.boot3_sleep_rules), 3f);
        finish.findViewById(R.id.txtSure).performClick();

        // Fetches up to ten recent records; exactly one must exist because the account is new.
        List<FitnessRecord> local = DbManager.getInstance().queryRecentRecords(user.getUserId(), 10);
        assertEquals(1, local.size());
        String date = local.get(0).getDates();
        ExerciseData exercise = SqlHelper.getInstance().getExerciseData(user.getUserId(), date);
        // For session type 2 the stored exercise carries type 1002, which the served record
        // repeats as its parent.
        assertEquals(1002, exercise.type);
        assertEquals(30, exercise.duration);

        // The upload runs off the main thread and marks the record uploaded on it.
        long end = System.nanoTime() + 10_000_000_000L;
        // Polls for up to ten seconds in 50 ms steps, idling the main looper each time so the
        // callback that marks the record uploaded can run.
        while (!DbManager.getInstance().queryUnuploadedRecords(user.getUserId()).isEmpty() && System.nanoTime() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(DbManager.getInstance().queryUnuploadedRecords(user.getUserId()).isEmpty());
        // Reads back what the server stored for this token, so the test proves the upload arrived
        // and not only that the local flag changed.
        List<FitnessRecord> served = HttpImpl.getInstance().getFitnessRecords(user.getToken()).blockingFirst().getData();
        assertEquals(1, served.size());
        FitnessRecord record = served.get(0);
        assertEquals(2, (int) record.getType());
        assertEquals(1002, (int) record.getParent());
        assertEquals(15, (int) record.getRepeat());
        assertEquals(30, (int) record.getTimetarget());
        assertEquals(30, (int) record.duration);
        // The served date must equal the local record's, tying both to the same session.
        assertEquals(date, record.getDates());
    }
}
