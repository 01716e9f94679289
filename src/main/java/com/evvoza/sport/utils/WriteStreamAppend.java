package com.evvoza.sport.utils;

import android.content.Context;

import com.evvoza.sport.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to the app's log file, files/log/sport_log.txt. Without an application context
 * (or when the file cannot be written) the line is dropped.
 */
public class WriteStreamAppend {

    private static final String DEFAULT_TAG = "Sport";

    public static void method1(String msg) {
        method1(DEFAULT_TAG, msg);
    }

    /** Appends "yyyy-MM-dd HH:mm:ss tag: msg". */
    public static synchronized void method1(String tag, String msg) {
        Context context = MyApplication.getAppContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "sport_log.txt"), true),
                Charset.forName("UTF-8"))) {
            w.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // the log is best effort
        }
    }
}
