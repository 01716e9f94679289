/*
 * Static helpers that store and read three int settings, "CountTimer", "position" and "playMode",
 * in a private SharedPreferences file named after the app's package. Each getter returns the
 * caller's default when its key was never written, and each setter writes one key.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilPlays {
    public static int getCountTimer(Context context, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt("CountTimer", defaultValue);
    }
    public static void setCountTimer(Context context, int premission) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes to disk synchronously before returning, unlike apply(), and its boolean
        // result is not checked.
        sharedPreferences.edit().putInt("CountTimer", premission).commit();
    }

    public static void setPosition(Context context, int premission) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("position", premission).commit();
    }

    public static void setPlayMode(Context context, int premission) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("playMode", premission).commit();
    }
    /**
     * Reads the same file and key that setPosition writes, so it returns the last stored value.
     */
    public static int getPosition(Context context, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt("position", defaultValue);
    }

    public static int getPlayMode(Context context, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt("playMode", defaultValue);
    }

}
