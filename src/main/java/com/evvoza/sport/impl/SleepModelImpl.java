/*
 * loadData reads today's row and records which day it was for. Every getter goes through model(),
 * which reloads when nothing is cached or the date has changed, so the first call after midnight
 * switches to the new day.
 */
package com.evvoza.sport.impl;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Last night's sleep of the signed-in account (stored under today, the wake day), in minutes.
 */
public class SleepModelImpl {
    private SleepModel sleepModel;
    private String loadedDay;

    public SleepModelImpl(Context context) {
    }

    public void loadData() {
        // Locale.US keeps the date in ASCII digits whatever the device locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        sleepModel = SqlHelper.getInstance().getSleepModel(MyApplication.account, today);
        loadedDay = today;
    }

    private SleepModel model() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (sleepModel == null || !today.equals(loadedDay)) {
            loadData();
        }
        return sleepModel;
    }

    public int getSleepMinutes() {
        return model().totalTime;
    }

    public int getSleepDeep() {
        return model().deepTime;
    }

    public int getSleepLight() {
        return model().lightTime;
    }

    public int getSleepSober() {
        return model().soberTime;
    }

    /**
     * Percent of an 8-hour night, at most 100.
     */
    public int getSleepScore() {
        // Integer division truncates: 420 minutes gives 42000 / 480 = 87, and 600 minutes gives
        // 125, which is capped to 100.
        return Math.min(100, model().totalTime * 100 / (8 * 60));
    }
}
