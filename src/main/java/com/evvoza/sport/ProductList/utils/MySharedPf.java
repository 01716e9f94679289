package com.evvoza.sport.ProductList.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sync bookmarks of the device layer, kept in their own SharedPreferences file.
 */
public class MySharedPf {

    private static MySharedPf instance;
    private static Context owner;
    private final SharedPreferences sp;

    private MySharedPf(Context context) {
        sp = context.getSharedPreferences("device_sync", Context.MODE_PRIVATE);
    }

    public static synchronized MySharedPf getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            owner = app;
            instance = new MySharedPf(app);
        }
        return instance;
    }

    /** Start time of the exercise whose details are being read: little-endian hex seconds. */
    public String getCurrentExerciseIndexTime() {
        return sp.getString("current_exercise_index_time", "00000000");
    }

    public void setCurrentExerciseIndexTime(String hexTime) {
        sp.edit().putString("current_exercise_index_time", hexTime).apply();
    }

    /** The day sleep data was last read, "yyyy-MM-dd". */
    public void setTimeSleepGap(String date) {
        sp.edit().putString("time_sleep_gap", date).apply();
    }

    /** Start of the next exercise read for the device with this MAC: little-endian hex seconds. */
    public void setTimeExerciseGap(String mac, String hexTime) {
        sp.edit().putString("time_exercise_gap_" + mac, hexTime).apply();
    }

    /** The day the ten-minute data was last uploaded, "yyyy-MM-dd". */
    public void setLastUpdateTendata(String date) {
        sp.edit().putString("last_update_tendata", date).apply();
    }
}
