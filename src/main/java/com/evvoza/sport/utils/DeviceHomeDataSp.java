package com.evvoza.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home page's saved device data, in its own SharedPreferences file.
 */
public class DeviceHomeDataSp {

    private static DeviceHomeDataSp instance;
    private static Context owner;
    private final SharedPreferences sp;

    private DeviceHomeDataSp(Context context) {
        sp = context.getSharedPreferences("device_home_data", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceHomeDataSp getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            owner = app;
            instance = new DeviceHomeDataSp(app);
        }
        return instance;
    }
}
