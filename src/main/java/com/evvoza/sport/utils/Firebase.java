/*
 * Keeps one lazily created FirebaseAnalytics handle for the process and passes each event name and
 * parameter Bundle straight to it.
 */
package com.evvoza.sport.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events, handed on to FirebaseAnalytics.
 */
public class Firebase {

    private static Firebase instance;
    private final FirebaseAnalytics analytics;

    private Firebase(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized Firebase getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so an activity passed in is not kept alive.
            instance = new Firebase(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String event, Bundle params) {
        analytics.logEvent(event, params);
    }
}
