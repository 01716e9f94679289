package com.evvoza.sport.ui.mypage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.ui.guide.SplashActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mypage.main.view.MyNewpageFragment;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.watch.WatchStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the "my" tab jobs, shared by their tests: accounts on the server replacement, a
 * stored session, SplashActivity → MainActivity → the "my" tab, and the steps from screen to
 * screen, each followed Intent checked to resolve as Android would resolve it. RxJava runs on the
 * test thread, so each click finishes its requests before the next line.
 */
public class MyTab {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    public AppArgs args;
    public MainActivity main;

    /** Before each test: a new Application, so the singletons that hold the last one go. */
    public MyTab() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        set(AppArgs.class, "instance", null);
        set(DataRepo.class, "instance", null);
        // FileProvider keeps each authority's folders from the first test that used it; each test has its own.
        set(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
        MyApplication.token = null;
        MyApplication.account = "visitor";
        MyApplication.deviceConnected = false;
        MyApplication.autoSyncEnabled = false;
        args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    /** After each test. */
    public void close() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the flow
            }
        }
        if (MyApplication.deviceConnected) {
            HardSdk.getInstance().disconnect();
            idle(1);
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A new account on the server, as registering by e-mail makes it. */
    public static UserBean register(String nickname) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("email", UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        map.put("password", MD5Util.MD5(MD5Util.MD5("secret1")));
        map.put("platform", "Android");
        map.put("userType", 1);
        UserBean user = HttpImpl.getInstance().getUserInfo(new Gson().toJson(map)).blockingFirst().getData();
        if (nickname != null) {
            call("PUT", "user/updateUserInfo", "{\"token\":\"" + user.getToken() + "\",\"nickname\":\"" + nickname + "\"}");
        }
        return user;
    }

    /** The session a past login left, as LoginPresenter stores it. */
    public void signIn(UserBean user, String nickname) {
        args.setAccount(user.getEmail());
        args.setPassword(MD5Util.MD5(MD5Util.MD5("secret1")));
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setNickname(nickname);
        args.setUploadInfoSuccess(true);
        args.setBoolean("isfirstrun", false);
        args.setBoolean("is_first_profile_show", false);
        MyApplication.token = user.getToken();
        MyApplication.account = user.getUserId();
    }

    /** A watch linked as the device page leaves it. */
    public WatchStandIn linkWatch() {
        WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
        watch.advertise();
        args.setString("device_name", watch.name);
        args.setString("device_address", watch.address);
        args.setString("device_factory", "ODM");
        MyApplication.linkStatus = watch.name;
        HardSdk.getInstance().connectDevice("ODM", watch.name, watch.address);
        idle(1);
        assertTrue(watch.connected());
        return watch;
    }

    /** The start with the stored session: the launcher, MainActivity, then the "my" tab. */
    public MyNewpageFragment open() {
        SplashActivity splash = start(SplashActivity.class, null);
        idle(2);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = start(MainActivity.class, intent);
        idle(2);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        click(main, R.id.tab_mypage_ll);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getCurrentItem());
        return (MyNewpageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(0);
        return controller.get();
    }

    /** The activity that `from` started next must be `type` and resolve; it is started with that Intent. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(type.getSimpleName() + " is not declared",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return start(type, intent);
    }

    /**
     * Clicks a view, or the row inside a row view, which must show with a size as a finger finds it;
     * idles so click debouncing lets the next one through.
     */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        View row = view.findViewById(R.id.rlRelativie);
        if (row == null) row = view.findViewById(R.id.rlSetLine);
        View target = row != null ? row : view;
        assertTrue(view.getResources().getResourceEntryName(id) + " does not show",
                target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
        assertTrue(target.performClick());
        idle(0);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A row as the phone's screen shows it: with a height, and on the screen. */
    public static View shown(View row) {
        assertTrue("the row does not show", row != null && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        return row;
    }

    /** The screen's frames for a while, drawn as the phone draws them: a page sliding in gets there. */
    public static void frames(View screen) {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            screen.draw(new Canvas(bitmap));
        }
        idle(0);
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A call to the server replacement past the app; returns the envelope's data. */
    public static JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerTestRunner.server().url() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals(envelope.toString(), 1, envelope.get("code").getAsInt());
            return envelope.get("data");
        }
    }

    /** The user as the server keeps it. */
    public static JsonObject serverUser(String token) throws Exception {
        return call("GET", "user/getUserInfo?token=" + token, null).getAsJsonObject();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
