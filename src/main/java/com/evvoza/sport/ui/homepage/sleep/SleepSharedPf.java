package com.evvoza.sport.ui.homepage.sleep;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Bedtimes ("H:mm") keyed by the date of the evening they fall on ("yyyy-MM-dd"), in their own
 * preferences file.
 */
public class SleepSharedPf {
    private static SleepSharedPf instance;
    private final SharedPreferences sp;

    private SleepSharedPf(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sleep_time", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used.
     */
    public static SleepSharedPf getInstance(Context context) {
        if (instance == null) {
            instance = new SleepSharedPf(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Keeps the bedtime ("H:mm") of the evening of date; the watch sync writes it with each night.
     */
    public void setSleepTime(String date, String time) {
        sp.edit().putString(date, time).apply();
    }

    /**
     * The bedtime of the evening of date, or defValue.
     */
    public String getSleepTime(String date, String defValue) {
        return sp.getString(date, defValue);
    }
}
