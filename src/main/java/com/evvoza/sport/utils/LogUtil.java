/*
 * Writes debug lines under a given tag or the fixed Sport tag; a null message logs as the text
 * null.
 */
package com.evvoza.sport.utils;

import android.util.Log;

/** Debug log lines. */
public class LogUtil {

    private static final String TAG = "Sport";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
