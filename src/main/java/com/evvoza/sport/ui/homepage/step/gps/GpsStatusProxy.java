/*
 * Keeps one process-wide tracker of GPS state. start registers a GnssStatus callback on the main
 * looper, and its events become start, stop, fix and satellite-count reports to every registered
 * listener. The fix state lives in fixed and changes only through setFixed, which notifies
 * listeners just on a real change. notifyLocation and onFirstFix set the state, and each satellite
 * update clears it when no location arrived within FIX_TIMEOUT_MILLIS. stop unregisters the
 * callback and resets fixed without notifying, so a later start begins unfixed.
 */
package com.evvoza.sport.ui.homepage.step.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the GPS satellites through LocationManager's GnssStatus callback (Android 7 and later)
 * and passes the engine state, fixes and the number of satellites in use to the registered
 * listeners. Locations fed in with notifyLocation tell whether the fix still holds: none for
 * FIX_TIMEOUT_MILLIS means unfixed.
 */
public class GpsStatusProxy {

    /**
     * Ten seconds: a location at time t followed by a satellite update at t plus 10.5 s turns the
     * state unfixed.
     */
    static final long FIX_TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Built from the application context in getInstance, so the singleton does not hold on to an
     * activity.
     */
    private static GpsStatusProxy instance;

    private final LocationManager locationManager;
    private final List<GpsStatusListener> listeners = new ArrayList<>();
    private GnssStatus.Callback gnssCallback;
    private long lastLocationTime;
    private int lastAccuracy;
    private boolean fixed;

    private GpsStatusProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * synchronized so two first calls cannot build two instances.
     */
    public static synchronized GpsStatusProxy getInstance(Context context) {
        if (instance == null) {
            instance = new GpsStatusProxy(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Duplicates are ignored, so a listener is notified once per event however often it registers.
     */
    public void register(GpsStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegister(GpsStatusListener listener) {
        listeners.remove(listener);
    }

    /** Starts watching the satellites; without location permission nothing is reported. */
    @SuppressLint("MissingPermission")
    public void start() {
        // A second start while registered does nothing. Below Android 7 no callback is registered
        // and no events arrive.
        if (gnssCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        GnssStatus.Callback callback = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                // Listeners are iterated over a copy, so one can register or unregister from
                // inside its callback.
                for (GpsStatusListener l : new ArrayList<>(listeners)) l.onStart();
            }

            @Override
            public void onStopped() {
                for (GpsStatusListener l : new ArrayList<>(listeners)) l.onStop();
            }

            @Override
            public void onFirstFix(int ttffMillis) {
                // The fix comes before any location, so the timeout counts from here.
                lastLocationTime = SystemClock.elapsedRealtime();
                setFixed(true);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                int used = 0;
                // Counts only the satellites used in the fix, not all the visible ones.
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i)) used++;
                }
                onSatellites(used);
            }
        };
        try {
            locationManager.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
            // Stored only after a successful registration, so after a SecurityException
            // gnssCallback stays null and start can be called again.
            gnssCallback = callback;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (gnssCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
        gnssCallback = null;
        // Cleared directly rather than through setFixed, so listeners get no onUnFixed for this
        // reset.
        fixed = false;
    }

    /** A new location from the GPS provider: the fix holds. */
    public void notifyLocation(Location location) {
        lastLocationTime = SystemClock.elapsedRealtime();
        // Rounded to whole metres, so 4.6 becomes 5. Without an accuracy, 0 is kept.
        lastAccuracy = location.hasAccuracy() ? Math.round(location.getAccuracy()) : 0;
        setFixed(true);
    }

    private void onSatellites(int used) {
        // The timeout is checked only here, so loss of fix is noticed on the next satellite update
        // rather than by a timer.
        if (fixed && SystemClock.elapsedRealtime() - lastLocationTime > FIX_TIMEOUT_MILLIS) {
            setFixed(false);
        }
        for (GpsStatusListener l : new ArrayList<>(listeners)) {
            // While unfixed, the satellite count is reported as 0. lastAccuracy keeps its last
            // known value even after the fix is lost.
            l.onSignalStrength(fixed ? used : 0, lastAccuracy);
        }
    }

    private void setFixed(boolean nowFixed) {
        // A call with the current state returns early, so onFixed and onUnFixed fire only on
        // transitions.
        if (nowFixed == fixed) return;
        fixed = nowFixed;
        for (GpsStatusListener l : new ArrayList<>(listeners)) {
            if (nowFixed) l.onFixed();
            else l.onUnFixed();
        }
    }
}
