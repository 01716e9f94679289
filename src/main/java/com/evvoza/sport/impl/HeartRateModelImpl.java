package com.evvoza.sport.impl;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The manual heart-rate test: setInterval collects each live reading, syncData stores the test
 * as one heartRateinfo row (the readings keyed by second of the test in heartTrendMap), and
 * refresh reloads today's readings.
 */
public class HeartRateModelImpl {
    private final List<Integer> heartRateList = new ArrayList<>();
    private final LinkedHashMap<Integer, Integer> trendMap = new LinkedHashMap<>();
    private long startMillis = System.currentTimeMillis();
    private boolean running;
    private int threshold;
    private List<HeartRateModel> todayHeartRates = new ArrayList<>();

    public HeartRateModelImpl(Context context) {
    }

    public void startHeartRate() {
        running = true;
        stopMeasure();
    }

    /**
     * Ends the previous measurement without storing it; the next readings start a new one.
     */
    public void stopMeasure() {
        heartRateList.clear();
        trendMap.clear();
        startMillis = System.currentTimeMillis();
    }

    /**
     * One live reading (bpm) of the running test.
     */
    public void setInterval(int heart) {
        if (heart <= 0) {
            return;
        }
        heartRateList.add(heart);
        trendMap.put((int) ((System.currentTimeMillis() - startMillis) / 1000), heart);
    }

    public void stopHeartRate() {
        running = false;
    }

    public List<Integer> getHeartRateList() {
        return heartRateList;
    }

    /**
     * The alarm threshold the test ended with.
     */
    public void setThreshold(int value) {
        threshold = value;
    }

    /**
     * Forgets today's cached readings.
     */
    public void clearData() {
        todayHeartRates = new ArrayList<>();
    }

    /**
     * Stores the test as one row: its start time, length in seconds (at least 1, which marks a
     * manual test), last, highest and lowest reading and every reading.
     */
    public void syncData() {
        if (heartRateList.isEmpty()) {
            return;
        }
        HeartRateModel model = new HeartRateModel();
        model.account = MyApplication.account;
        model.testMomentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(startMillis));
        model.durationTime = Math.max(1, (int) ((System.currentTimeMillis() - startMillis) / 1000));
        model.currentRate = heartRateList.get(heartRateList.size() - 1);
        model.HighRate = Collections.max(heartRateList);
        model.lowRate = Collections.min(heartRateList);
        model.heartTrendMap = new LinkedHashMap<>(trendMap);
        model.recentRateList = new ArrayList<>(heartRateList);
        List<HeartRateModel> list = new ArrayList<>();
        list.add(model);
        SqlHelper.getInstance().saveHeartRates(list);
    }

    /**
     * Reloads today's readings.
     */
    public void refresh() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        todayHeartRates = SqlHelper.getInstance().queryHeartRates(MyApplication.account, today);
    }
}
