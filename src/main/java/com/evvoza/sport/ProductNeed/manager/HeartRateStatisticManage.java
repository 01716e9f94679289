package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Day, week and month heart-rate views over SqlHelper's heartRateinfo rows of the signed-in
 * account. The calc* calls that fill lists keep them for the argument-less getters: day keys are
 * the 5-minute slots of the day (0-287), week keys the day offsets 0-6 and month keys the day of
 * month minus 1; each value is the average rate of its slot.
 */
public class HeartRateStatisticManage {
    private static HeartRateStatisticManage instance;

    private List<Integer> dayKeys = new ArrayList<>();
    private List<Integer> dayValues = new ArrayList<>();
    private List<Integer> weekKeys = new ArrayList<>();
    private List<Integer> weekValues = new ArrayList<>();
    private List<Integer> monthKeys = new ArrayList<>();
    private List<Integer> monthValues = new ArrayList<>();
    private String lastWeekStart;

    private HeartRateStatisticManage() {
    }

    /**
     * The context argument is unused.
     */
    public static HeartRateStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartRateStatisticManage();
        }
        return instance;
    }

    /**
     * Every reading of the day, oldest first.
     */
    public List<HeartRateModel> getDayModeHeartRateListByDate(String date) {
        return SqlHelper.getInstance().queryHeartRates(MyApplication.account, date);
    }

    /**
     * The manual tests of the day, newest first.
     */
    public List<HeartRateModel> getOnlineDetailHr(String date) {
        return SqlHelper.getInstance().queryOnlineHeartRates(MyApplication.account, date);
    }

    public int calcCenterHeartRateValue(List<HeartRateModel> list) {
        if (list.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (HeartRateModel m : list) {
            sum += m.currentRate;
        }
        return sum / list.size();
    }

    public int calcLowHeartRateValue(List<HeartRateModel> list) {
        int low = 0;
        for (HeartRateModel m : list) {
            if (low == 0 || m.currentRate < low) {
                low = m.currentRate;
            }
        }
        return low;
    }

    public int calcHighHeartRateValue(List<HeartRateModel> list) {
        int high = 0;
        for (HeartRateModel m : list) {
            if (m.currentRate > high) {
                high = m.currentRate;
            }
        }
        return high;
    }

    /**
     * Fills the day lists: the average rate of each 5-minute slot that has readings.
     */
    public void calcCenterHeartRate(List<HeartRateModel> list) {
        Map<Integer, int[]> slots = new TreeMap<>();
        for (HeartRateModel m : list) {
            String time = m.testMomentTime.substring(11);
            int minute = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
            add(slots, minute / 5, m.currentRate);
        }
        dayKeys = new ArrayList<>();
        dayValues = new ArrayList<>();
        fill(slots, dayKeys, dayValues);
    }

    public List<Integer> getOneDayHeartRateKeyDetails() {
        return dayKeys;
    }

    public List<Integer> getOneDayHeartRateValueDetails() {
        return dayValues;
    }

    /**
     * The readings of the week starting at weekStartDate (the week's first day), oldest first;
     * the page index is not needed.
     */
    public List<HeartRateModel> getWeekModeStepListByDate(String weekStartDate, int position) {
        lastWeekStart = weekStartDate;
        return SqlHelper.getInstance().queryHeartRates(MyApplication.account, weekStartDate,
                StepStatisticManage.shiftDate(weekStartDate, 6));
    }

    /**
     * Fills the week lists: the average rate of each day that has readings.
     */
    public void calcPerDayCenterHeartRate(List<HeartRateModel> list) {
        Map<Integer, int[]> slots = new TreeMap<>();
        String first = lastWeekStart;
        if (first == null || StepStatisticManage.daysBetween(first, list.get(0).testMomentTime) < 0
                || StepStatisticManage.daysBetween(first, list.get(0).testMomentTime) > 6) {
            first = list.get(0).testMomentTime;
        }
        for (HeartRateModel m : list) {
            add(slots, StepStatisticManage.daysBetween(first, m.testMomentTime), m.currentRate);
        }
        weekKeys = new ArrayList<>();
        weekValues = new ArrayList<>();
        fill(slots, weekKeys, weekValues);
    }

    public List<Integer> getWeekDayKey() {
        return weekKeys;
    }

    public List<Integer> getWeekDayValue() {
        return weekValues;
    }

    /**
     * The readings of the month of date ("yyyy-MM" or "yyyy-MM-dd"), oldest first; the page index
     * is not needed.
     */
    public List<HeartRateModel> getMonthModeHeartRateListByDate(String date, int position) {
        String first = date.substring(0, 7) + "-01";
        return SqlHelper.getInstance().queryHeartRates(MyApplication.account, first, StepStatisticManage.lastDayOfMonth(first));
    }

    /**
     * Fills the month lists: the average rate of each day that has readings.
     */
    public void calcMonthPerDayCenterHeartRate(List<HeartRateModel> list, String date) {
        Map<Integer, int[]> slots = new TreeMap<>();
        for (HeartRateModel m : list) {
            add(slots, Integer.parseInt(m.testMomentTime.substring(8, 10)) - 1, m.currentRate);
        }
        monthKeys = new ArrayList<>();
        monthValues = new ArrayList<>();
        fill(slots, monthKeys, monthValues);
    }

    public List<Integer> getMonthDayKey() {
        return monthKeys;
    }

    public List<Integer> getMonthDayValue() {
        return monthValues;
    }

    /**
     * Adds a rate to its slot's {sum, count}.
     */
    private static void add(Map<Integer, int[]> slots, int slot, int rate) {
        int[] sumCount = slots.get(slot);
        if (sumCount == null) {
            sumCount = new int[2];
            slots.put(slot, sumCount);
        }
        sumCount[0] += rate;
        sumCount[1]++;
    }

    private static void fill(Map<Integer, int[]> slots, List<Integer> keys, List<Integer> values) {
        for (Map.Entry<Integer, int[]> entry : slots.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getValue()[0] / entry.getValue()[1]);
        }
    }
}
