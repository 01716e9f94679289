/*
 * Logs under the fixed Logy tag, formatting with String.format only when arguments are given.
 */
package com.evvoza.sport.utils;

import android.util.Log;

/** Log lines with String.format arguments. */
public class Logy {

    private static final String TAG = "Logy";

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is logged unformatted, so a stray % in it does not throw.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
