// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed activity so ArmsUtils.startActivity can start from it (or from the
 * Application, in a new task, when none is resumed).
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static Application application;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public AppManager(Application application) {
        AppManager.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void startActivity(Intent intent) {
        Activity activity = currentActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
