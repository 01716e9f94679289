package com.evvoza.sport.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system pages where the user lets the app start by itself and run in the background.
 */
public class MobileInfoUtils {

    private MobileInfoUtils() {
    }

    /**
     * The app's own settings page, where start-up and background permissions are granted.
     */
    public static void jumpStartInterface(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * The battery optimisation list; the app's settings page where that list is missing.
     */
    public static void jumpShengdianInterface(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            jumpStartInterface(activity);
        }
    }
}
