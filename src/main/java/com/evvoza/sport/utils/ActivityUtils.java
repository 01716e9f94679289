package com.evvoza.sport.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that register themselves here, so that logging out can close them all.
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered screen that is still open and forgets them.
     */
    public static void removeAllActivity() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
