package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Day, week and month step views over SqlHelper's stepinfo rows of the signed-in account. A
 * resolve call fills the key and value lists that the getters without arguments then return:
 * keys are chart slots (hour 0-23 of the day, day 0-6 of the week, day of month minus 1) and
 * values the steps of each slot, in slot order.
 */
public class StepStatisticManage {
    private static StepStatisticManage instance;

    private List<Integer> dayKeys = new ArrayList<>();
    private List<Integer> dayValues = new ArrayList<>();
    private List<Integer> weekKeys = new ArrayList<>();
    private List<Integer> weekValues = new ArrayList<>();
    private List<Integer> monthKeys = new ArrayList<>();
    private List<Integer> monthValues = new ArrayList<>();

    private StepStatisticManage() {
    }

    /**
     * The context argument is unused.
     */
    public static StepStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new StepStatisticManage();
        }
        return instance;
    }

    /**
     * The day's row; a blank StepInfos when the day has none.
     */
    public StepInfos getToDayModeStep(String date) {
        return SqlHelper.getInstance().getStepInfos(MyApplication.account, date);
    }

    public StepInfos getDayModeStepByDate(String date) {
        return SqlHelper.getInstance().getStepInfos(MyApplication.account, date);
    }

    /**
     * Fills the day lists from the hourly steps, hours in ascending order. The map is keyed by the
     * minute of the day at which each hour starts (hour * 60), as the watch sync stores it.
     */
    public void resolveStepInfo(StepInfos stepInfos) {
        dayKeys = new ArrayList<>();
        dayValues = new ArrayList<>();
        Map<Integer, Integer> hours = stepInfos.stepOneHourInfo;
        if (hours == null) {
            return;
        }
        for (int hour = 0; hour < 24; hour++) {
            Integer step = hours.get(hour * 60);
            if (step != null && step > 0) {
                dayKeys.add(hour);
                dayValues.add(step);
            }
        }
    }

    public List<Integer> getOneDayStepKeyDetails() {
        return dayKeys;
    }

    public List<Integer> getOneDayStepHourValueDetails() {
        return dayValues;
    }

    /**
     * The days of the week starting at weekStartDate ("yyyy-MM-dd", the week's first day), oldest
     * first; days without a row are left out.
     */
    public List<StepInfos> getTheWeekModeStepList(String weekStartDate) {
        lastWeekStart = weekStartDate;
        return SqlHelper.getInstance().getStepInfos(MyApplication.account, weekStartDate, shiftDate(weekStartDate, 6));
    }

    /**
     * As getTheWeekModeStepList; the page index is not needed.
     */
    public List<StepInfos> getWeekModeStepListByDate(String weekStartDate, int position) {
        return getTheWeekModeStepList(weekStartDate);
    }

    /**
     * Keys are the day offsets 0-6 from the first day of the list's week.
     */
    public void resolveWeekModeStepInfo(List<StepInfos> list) {
        weekKeys = new ArrayList<>();
        weekValues = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return;
        }
        String first = weekStart(list);
        for (StepInfos stepInfos : list) {
            weekKeys.add(daysBetween(first, stepInfos.dates));
            weekValues.add(stepInfos.step);
        }
    }

    public List<Integer> getWeekDayKey() {
        return weekKeys;
    }

    public List<Integer> getWeekDayValue() {
        return weekValues;
    }

    /**
     * The days of the month that holds date, oldest first.
     */
    public List<StepInfos> getTheMonthModeStepListBy(String date) {
        String first = date.substring(0, 7) + "-01";
        return SqlHelper.getInstance().getStepInfos(MyApplication.account, first, lastDayOfMonth(first));
    }

    /**
     * As getTheMonthModeStepListBy; the page index is not needed.
     */
    public List<StepInfos> getMonthModeStepListByDate(String date, int position) {
        return getTheMonthModeStepListBy(date);
    }

    /**
     * Keys are the day of month minus 1.
     */
    public void resolveMonthModeStepInfo(List<StepInfos> list) {
        monthKeys = new ArrayList<>();
        monthValues = new ArrayList<>();
        for (StepInfos stepInfos : list) {
            monthKeys.add(Integer.parseInt(stepInfos.dates.substring(8, 10)) - 1);
            monthValues.add(stepInfos.step);
        }
    }

    public List<Integer> getMonthDayKey() {
        return monthKeys;
    }

    public List<Integer> getMonthDayValue() {
        return monthValues;
    }

    public int getTotalCal(List<StepInfos> list) {
        int total = 0;
        for (StepInfos stepInfos : list) {
            total += stepInfos.calories;
        }
        return total;
    }

    public float getTotalDistance(List<StepInfos> list) {
        float total = 0;
        for (StepInfos stepInfos : list) {
            total += stepInfos.distance;
        }
        return total;
    }

    public int getTotalStep(List<StepInfos> list) {
        int total = 0;
        for (StepInfos stepInfos : list) {
            total += stepInfos.step;
        }
        return total;
    }

    /**
     * The first day of the week that the last week query read, when the list lies in that week;
     * otherwise the list's first date.
     */
    private String weekStart(List<StepInfos> list) {
        String first = list.get(0).dates;
        if (lastWeekStart != null) {
            int offset = daysBetween(lastWeekStart, first);
            if (offset >= 0 && offset < 7) {
                return lastWeekStart;
            }
        }
        return first;
    }

    /**
     * Set by getTheWeekModeStepList, read by resolveWeekModeStepInfo.
     */
    private String lastWeekStart;

    // ---------------------------------------------------------------- date helpers

    static final String PATTERN = "yyyy-MM-dd";

    static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(date.substring(0, 10)));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        return calendar;
    }

    static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }

    static String shiftDate(String date, int days) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar);
    }

    static String lastDayOfMonth(String date) {
        Calendar calendar = parse(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    /**
     * Whole days from "from" to "to" (negative when to is earlier).
     */
    static int daysBetween(String from, String to) {
        Calendar a = parse(from);
        Calendar b = parse(to);
        // Noon on both days keeps a daylight-saving hour from cutting a day short.
        a.set(Calendar.HOUR_OF_DAY, 12);
        b.set(Calendar.HOUR_OF_DAY, 12);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }
}
