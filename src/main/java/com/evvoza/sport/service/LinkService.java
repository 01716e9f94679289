package com.evvoza.sport.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.device.SimpleDeviceCallback;
import com.evvoza.sport.eventbus.RemoveReConnectTimer;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;

import interfaces.heweather.com.interfacesmodule.view.HeWeather;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the link to the bound watch: connects when started, reconnects 10 s after the link drops
 * or times out (unless the user disconnected or unbound), starts a sync when a screen asks for one,
 * and fetches the weather after each sync.
 */
public class LinkService extends Service {
    final String TAG = LinkService.class.getSimpleName();

    /** True while the service runs; JobHandleService restarts it when false. */
    public static boolean inited;

    private static final long RECONNECT_DELAY = 10 * 1000;
    /** Weather requests per sync, retries included. */
    private static final int WEATHER_TRIES = 3;

    AppArgs appArgs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int weatherTries;

    @Override
    public void onCreate() {
        super.onCreate();
        inited = true;
        appArgs = AppArgs.getInstance(getApplicationContext());
        HardSdk.getInstance().registerHardSdkCallback(linkCallback);
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HardSdk.getInstance().reconnectPaused = false;
        HardSdk.getInstance().reconnect();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inited = false;
        handler.removeCallbacks(reconnectRunnable);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(linkCallback);
        HardSdk.getInstance().disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final Runnable reconnectRunnable = () -> HardSdk.getInstance().reconnect();

    private final SimpleDeviceCallback linkCallback = new SimpleDeviceCallback() {
        @Override
        public void onCallbackResult(int code, boolean success, Object object) {
            if (code == 19 || code == 21) {
                HardSdk sdk = HardSdk.getInstance();
                if (!sdk.reconnectPaused && !sdk.isManualConnect()
                        && !TextUtils.isEmpty(appArgs.getDeviceMacAddress())) {
                    handler.removeCallbacks(reconnectRunnable);
                    handler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
                }
            } else if (code == 20) {
                handler.removeCallbacks(reconnectRunnable);
            } else if (code == 999) {
                weatherTries = 0;
                // HeWeather takes a place as "longitude,latitude": the last fix the sport page stored
                String lon = appArgs.getLongitude();
                String lat = appArgs.getLatitude();
                checkWeather(TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat) ? "" : lon + "," + lat);
            }
        }
    };

    /** Unbinding stops the reconnects. */
    @Subscribe
    public void onRemoveReConnectTimer(RemoveReConnectTimer event) {
        handler.removeCallbacks(reconnectRunnable);
    }

    /** A screen asks for a sync (pull to refresh). */
    @Subscribe
    public void onSyncData(StepChangeNotify.SyncData event) {
        HardSdk.getInstance().startSync();
    }

    /**
     * Fetches the forecast for the address; WeatherForecastCallback stores it, sends it to the
     * watch, and calls back here to try again after a failure.
     */
    void checkWeather(String addr) {
        if (TextUtils.isEmpty(addr) || weatherTries >= WEATHER_TRIES) {
            return;
        }
        weatherTries++;
        LogUtil.d(TAG, "checkWeather: " + addr);
        Observable.create(emitter -> HeWeather.getWeatherForecast(getApplicationContext(), addr,
                new WeatherForecastCallback(this, emitter, addr)))
                .subscribe(result -> LogUtil.d(TAG, "weather: " + result), Throwable::printStackTrace);
    }
}
