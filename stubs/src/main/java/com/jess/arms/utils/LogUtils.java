// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.utils;

import android.util.Log;

/**
 * The app calls the debug log under the name debugInfo(String).
 */
public final class LogUtils {
    private static final String TAG = "MVPArms";

    private LogUtils() {
    }

    public static void debugInfo(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
