/*
 * Drives HttpImpl and DataRepo against a local SportServer that ServerTestRunner starts, covering
 * registration, login, the emailed reset code, uploading local step and sleep rows, and renewing
 * an expired token. Each call is made blocking with blockingFirst. A refused call fails with
 * ResultException, and the code helper returns its code. Passwords are sent as MD5 applied twice,
 * and request bodies are JSON maps built from alternating key and value arguments. Each test makes
 * a random address, so no test meets an account another one made.
 */
package com.evvoza.sport.data;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ResultException;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.google.gson.Gson;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * HttpImpl and DataRepo against the server replacement on a loopback port, which ServerTestRunner
 * starts and points the app at before MyApplication and HttpImpl read the setting.
 */
@RunWith(ServerTestRunner.class)
public class DataRepoServerTest {
    private final SportServer server = ServerTestRunner.server();

    @Test
    public void registerThenLogin_keepsTheToken_andAnswersTheCodesTheScreensHandle() {
        // Confirms the app took the test server's address before any request is made.
        assertEquals(server.url(), MyApplication.SERVER_URL);
        String email = newEmail();
        // getUserInfo with an email, password, platform and userType is the call that creates an
        // account here.
        UserBean registered = HttpImpl.getInstance().getUserInfo(json("email", email, "password", md5("secret"),
                "platform", "Android", "userType", 1)).blockingFirst().getData();
        assertFalse(registered.getToken().isEmpty());
        // Registering an address already in use is answered 10002, even with a different password.
        assertEquals("10002", code(HttpImpl.getInstance().getUserInfo(json("email", email, "password", md5("other")))));

        UserBean user = login(email, "secret");
        // Logging in issues a new token, different from the one given at registration.
        assertNotEquals(registered.getToken(), user.getToken());
        assertEquals(email, DataRepo.getInstance(context()).getUserInfo(user.getToken(), user.getUserId()).blockingFirst().getEmail());
        // A wrong password is answered 201, and an address with no account 10003.
        assertEquals("201", code(HttpImpl.getInstance().login(json("userName", email, "password", md5("wrong")))));
        assertEquals("10003", code(HttpImpl.getInstance().login(json("userName", newEmail(), "password", md5("secret")))));
    }

    @Test
    public void verificationCode_thenPasswordReset() {
        String email = newEmail();
        register(email, "old");
        // updateLanguage is the call that makes the server issue a code for the address. lastCode
        // reads that code on the server side.
        HttpImpl.getInstance().updateLanguage(email, "Sport").blockingFirst();
        String code = server.lastCode(email);
        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000. It is answered 10006.
        assertEquals("10006", code(HttpImpl.getInstance().changePassword(json("email", email, "code", code.equals("000000") ? "111111" : "000000"))));
        HttpImpl.getInstance().changePassword(json("email", email, "code", code)).blockingFirst();
        // Once the code is accepted, register with the same address sets the new password, as the
        // two logins below show.
        HttpImpl.getInstance().register(json("userName", email, "password", md5("new"), "timezone", "GMT+01:00")).blockingFirst();

        assertEquals("201", code(HttpImpl.getInstance().login(json("userName", email, "password", md5("old")))));
        assertEquals(email, login(email, "new").getEmail());
    }

    @Test
    public void aDayOfSteps_andANightOfSleep_uploadedThenReadBack() {
        UserBean user = register(newEmail(), "secret");
        // The upload reads rows of the signed-in account, so account and token are set before the
        // rows are saved and synced.
        MyApplication.account = user.getUserId();
        MyApplication.token = user.getToken();
        String day = "2024-03-05";
        StepInfos steps = new StepInfos();
        steps.account = user.getUserId();
        steps.dates = day;
        steps.step = 8432;
        steps.calories = 310;
        steps.distance = 6.1f;
        SqlHelper.getInstance().saveStepInfos(steps);
        SleepModel sleep = new SleepModel();
        sleep.account = user.getUserId();
        sleep.date = day;
        sleep.deepTime = 95;
        sleep.lightTime = 300;
        sleep.totalTime = 395;
        SqlHelper.getInstance().saveSleepModels(Collections.singletonList(sleep));

        DataRepo repo = DataRepo.getInstance(context());
        // The result names the kinds of data that were sent.
        List<String> sent = repo.syncLocalData(user.getToken()).blockingFirst();
        assertTrue(sent.contains("step") && sent.contains("sleep"));
        // A sent row is marked uploaded, so the second sync finds nothing left and returns an
        // empty list.
        assertEquals(1, SqlHelper.getInstance().getStepInfos(user.getUserId(), day).isUpLoad);
        assertTrue(repo.syncLocalData(user.getToken()).blockingFirst().isEmpty());

        List<StepInfos> stepsBack = HttpImpl.getInstance().getStepData(user.getToken(), day, day).blockingFirst().getData();
        assertEquals(1, stepsBack.size());
        assertEquals(8432, stepsBack.get(0).step);
        List<SleepModel> sleepBack = HttpImpl.getInstance().getSleepData(user.getToken(), day, day).blockingFirst().getData();
        assertEquals(395, sleepBack.get(0).totalTime);
        // The deep-sleep statistics map deep minutes to a count of nights: one night with 95.
        assertEquals(Integer.valueOf(1), repo.getDeepSleepStatistics(user.getToken(), day).blockingFirst().get(95));
    }

    @Test
    public void anExpiredToken_isAnswered10003_andAutoLoginRecoversOnce() throws Exception {
        String email = newEmail();
        UserBean user = register(email, "secret");
        // The saved address and hashed password are what the automatic login uses once a call
        // comes back 10003.
        AppArgs.getInstance(context()).setAccount(email);
        AppArgs.getInstance(context()).setPassword(md5("secret"));
        MyApplication.token = "expired";
        DataRepo repo = DataRepo.getInstance(context());

        assertEquals("10003", code(repo.getNums("expired")));
        // The renewal happens in the background, so the test polls for up to ten seconds. The
        // renewed token must also reach MyApplication.account and AppArgs.
        String renewed = waitForNewToken("expired", 10000);
        assertNotEquals(user.getToken(), renewed);
        assertEquals(user.getUserId(), MyApplication.account);
        assertEquals(renewed, AppArgs.getInstance(context()).getToken());
        assertEquals(10, repo.getNums(renewed).blockingFirst().getScores());

        // A second 10003 within ten seconds does not log in again.
        assertEquals("10003", code(repo.getNums("expired")));
        // Gives a second background login time to happen, so the unchanged token below shows that
        // none did.
        Thread.sleep(1500);
        assertEquals(renewed, MyApplication.token);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newEmail() {
        return UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    private static String md5(String password) {
        // The server stores the password as MD5 of MD5, so each helper hashes twice before
        // sending.
        return MD5Util.MD5(MD5Util.MD5(password));
    }

    private static UserBean register(String email, String password) {
        return HttpImpl.getInstance().getUserInfo(json("email", email, "password", md5(password), "platform", "Android", "userType", 1))
                .blockingFirst().getData();
    }

    private static UserBean login(String email, String password) {
        return HttpImpl.getInstance().login(json("userName", email, "password", md5(password), "platform", "Android"))
                .blockingFirst().getData();
    }

    private static String json(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments must come in key/value pairs with String keys. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return new Gson().toJson(map);
    }

    /** The error code the observable fails with. */
    private static String code(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (ResultException e) {
            return e.getCode();
        }
        // A call that succeeds fails the test. The return after it only satisfies Java's rule that
        // the method must return a value.
        fail("no error");
        return null;
    }

    private static String waitForNewToken(String old, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // A null token counts as not yet renewed.
            if (MyApplication.token != null && !old.equals(MyApplication.token)) return MyApplication.token;
            Thread.sleep(50);
        }
        fail("autoLogin did not renew the token");
        return null;
    }
}
