package com.evvoza.sport.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.db.DaoManager;
import com.evvoza.sport.eventbus.BackgroundChangeStatus;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.http.ResponseConverterFactory;
import com.evvoza.sport.service.LinkService;
import com.evvoza.sport.utils.AppArgs;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.base.DefaultAppComponent;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The application: holds the session and link state that the screens share, and sets up what
 * they expect before the first activity starts.
 */
public class MyApplication extends Application implements App {
    /** The app's server; the setting "sport.server" points runs and tests at another one. */
    public static final String SERVER_URL = System.getProperty("sport.server", "https://inland.service.example:9000/");

    /**
     * A URL on one of the maker's other servers (firmware, UI files, fonts) as written; when the setting
     * "sport.server" is given, the same path on that server instead ("http://h:1/a" gives SERVER_URL + "h:1/a").
     */
    public static String otherServer(String url) {
        return System.getProperty("sport.server") == null ? url : SERVER_URL + url.substring(url.indexOf("://") + 3);
    }

    private static MyApplication instance;
    private static Context context;

    /** The signed-in user id, or "visitor". */
    public static String account = "visitor";
    public static String token;
    public static boolean deviceConnected;
    public static boolean autoSyncEnabled;
    public static boolean isSyncing;
    public static boolean gConnect;
    public static boolean gTransfer;
    public static boolean isLoggedIn;
    public static boolean isReady;
    public static boolean inBackground;
    public static boolean signedInToday;
    /** Name, address and factory name of the bound watch. */
    public static String linkStatus;
    public static String wearLinkState;
    public static String deviceId;
    public static String sessionId;
    public static String bluetoothAddress;
    /** 0 when Google Play services are available. */
    public static int playServicesStatus;
    public static int scores;
    /** Not 0: AMap is used for maps. */
    public static int mapType;
    public static String locale;
    public static String displayText;
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;

    private AppComponent appComponent;
    private final List<Activity> activities = new ArrayList<>();
    private int started;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        locale = Locale.getDefault().toString();
        displayText = Locale.getDefault().getDisplayCountry();
        String userId = AppArgs.getInstance(this).getUserid();
        account = TextUtils.isEmpty(userId) ? "visitor" : userId;
        DaoManager.getInstance().init(this);
        HardSdk.getInstance().init(this);
        FacebookSdk.sdkInitialize(this);
        playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        appComponent = new DefaultAppComponent(this, SERVER_URL, ResponseConverterFactory.createDefault());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    inBackground = false;
                    EventBus.getDefault().post(new BackgroundChangeStatus(true));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    inBackground = true;
                    EventBus.getDefault().post(new BackgroundChangeStatus(false));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    /** The time for log lines. */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Starts the service that keeps the link to the bound watch. */
    public void startLinkService() {
        startService(new Intent(this, LinkService.class));
    }

    public void stopLinkService() {
        stopService(new Intent(this, LinkService.class));
    }

    /**
     * Logs in again with the stored account and password and keeps the new session; the server
     * answers 10003 to an expired token. A visitor or a third-party login stores no password.
     */
    public void autoLogin() {
        AppArgs appArgs = AppArgs.getInstance(this);
        String password = appArgs.getString("password", "");
        if (TextUtils.isEmpty(password)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userName", appArgs.getString("account", ""));
        map.put("password", password);
        HttpImpl.getInstance().login(new Gson().toJson(map))
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> {
                    UserBean user = entity.getData();
                    token = user.getToken();
                    account = user.getUserId();
                    appArgs.setToken(token);
                    appArgs.setUserid(account);
                }, e -> LogUtils.debugInfo("autoLogin failed: " + e));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
