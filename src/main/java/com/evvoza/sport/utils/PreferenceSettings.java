/*
 * Hands out one shared SharedPreferences wrapper per application context.
 */
package com.evvoza.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The measurement settings, in their own SharedPreferences file.
 */
public class PreferenceSettings {

    private static PreferenceSettings instance;
    private static Context owner;
    private final SharedPreferences sp;

    private PreferenceSettings(Context context) {
        sp = context.getSharedPreferences("preference_settings", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is rebuilt whenever the application context differs from the one it was
        // made with; synchronized keeps two threads from building it at once.
        if (instance == null || owner != app) {
            owner = app;
            instance = new PreferenceSettings(app);
        }
        return instance;
    }
}
