package com.evvoza.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the bound device (reminders, drink and event lists, call counters), kept in their
 * own SharedPreferences file.
 */
public class DeviceSharedPf {

    private static DeviceSharedPf instance;
    private static Context owner;
    private final SharedPreferences sp;

    private DeviceSharedPf(Context context) {
        sp = context.getSharedPreferences("device_settings", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceSharedPf getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            owner = app;
            instance = new DeviceSharedPf(app);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** False when unset. */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** How many calls NLService has forwarded from the notification bar. */
    public int getNlServiceToNoticeCount() {
        return sp.getInt("nl_service_notice_count", 0);
    }

    public void setNlServiceToNoticeCount(int count) {
        setInt("nl_service_notice_count", count);
    }

    /** How many incoming calls in a row came without a number. */
    public int getPhoneNullConut() {
        return sp.getInt("phone_null_count", 0);
    }

    public void setPhoneNullCount(int count) {
        setInt("phone_null_count", count);
    }
}
