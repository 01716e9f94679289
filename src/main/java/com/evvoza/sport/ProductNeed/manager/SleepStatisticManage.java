package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Day, week and month sleep views over SqlHelper's sleepinfo rows of the signed-in account. A
 * sleep is stored under its wake day; its segments are given by timePointArray (end minute of
 * each segment in the day), duraionTimeArray (minutes) and sleepStatusArray (0 deep, 1 light,
 * 2 awake). Times are minutes; week keys are day offsets 0-6, month keys day of month minus 1.
 */
public class SleepStatisticManage {
    private static SleepStatisticManage instance;

    private SleepModel sleepModel;
    private int[] timePointArray;
    private String startSleep;
    private String endSleep;

    private List<Integer> weekKeys = new ArrayList<>();
    private List<Integer> weekTotal = new ArrayList<>();
    private List<Integer> weekDeep = new ArrayList<>();
    private List<Integer> weekLight = new ArrayList<>();
    private List<Integer> weekSober = new ArrayList<>();
    private List<Integer> monthKeys = new ArrayList<>();
    private List<Integer> monthTotal = new ArrayList<>();
    private List<Integer> monthDeep = new ArrayList<>();
    private List<Integer> monthLight = new ArrayList<>();
    private List<Integer> monthSober = new ArrayList<>();
    private String lastWeekStart;

    private SleepStatisticManage() {
    }

    /**
     * The context argument is unused.
     */
    public static SleepStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new SleepStatisticManage();
        }
        return instance;
    }

    /**
     * The sleep that ended on date; a blank SleepModel when there is none.
     */
    public SleepModel getToDayModeSleep(String date) {
        return SqlHelper.getInstance().getSleepModel(MyApplication.account, date);
    }

    public SleepModel getDayModeSleepByDate(String date) {
        return SqlHelper.getInstance().getSleepModel(MyApplication.account, date);
    }

    // ---------------------------------------------------------------- one sleep

    public void setSleepMode(SleepModel sleepModel) {
        this.sleepModel = sleepModel;
        this.timePointArray = sleepModel.timePointArray;
        startSleep = null;
        endSleep = null;
    }

    /**
     * Minutes from falling asleep to waking: the sum of the segment lengths.
     */
    public int getDurationLen() {
        int len = 0;
        if (sleepModel.duraionTimeArray != null) {
            for (int d : sleepModel.duraionTimeArray) {
                len += d;
            }
        }
        return len;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }

    public void setTimePointArray(int[] timePointArray) {
        this.timePointArray = timePointArray;
    }

    /**
     * Minute of the day the first segment starts (its end point minus its length, wrapped).
     */
    public int getDurationStartPos() {
        if (timePointArray == null || timePointArray.length == 0 || sleepModel.duraionTimeArray == null) {
            return 0;
        }
        int start = timePointArray[0] - sleepModel.duraionTimeArray[0];
        return start < 0 ? start + 24 * 60 : start;
    }

    /**
     * Bedtime "HH:mm"; stays null when the sleep has no segments.
     */
    public void setStartSleep() {
        if (timePointArray != null && timePointArray.length > 0 && sleepModel.duraionTimeArray != null) {
            startSleep = toHm(getDurationStartPos());
        }
    }

    public String getStartSleep() {
        return startSleep;
    }

    /**
     * Wake time "HH:mm": the end of the last segment.
     */
    public void setEndSleep() {
        if (timePointArray != null && timePointArray.length > 0) {
            endSleep = toHm(timePointArray[timePointArray.length - 1]);
        }
    }

    public String getEndSleep() {
        return endSleep;
    }

    private static String toHm(int minuteOfDay) {
        int m = ((minuteOfDay % 1440) + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    public int[] getDuraionTimeArray() {
        return sleepModel.duraionTimeArray;
    }

    public int[] getSleepStatusArray() {
        return sleepModel.sleepStatusArray;
    }

    public int getTotalTime() {
        return sleepModel.totalTime;
    }

    public int getDeepTime() {
        return sleepModel.deepTime;
    }

    public int getLightTime() {
        return sleepModel.lightTime;
    }

    public int getSoberTime() {
        return sleepModel.soberTime;
    }

    // ---------------------------------------------------------------- week

    /**
     * The sleeps of the week starting at weekStartDate (the week's first day), oldest first.
     */
    public List<SleepModel> getTheWeekModeSleepList(String weekStartDate) {
        lastWeekStart = weekStartDate;
        return SqlHelper.getInstance().getSleepModels(MyApplication.account, weekStartDate,
                StepStatisticManage.shiftDate(weekStartDate, 6));
    }

    /**
     * As getTheWeekModeSleepList; the page index is not needed.
     */
    public List<SleepModel> getWeekModeSleepListByDate(String weekStartDate, int position) {
        return getTheWeekModeSleepList(weekStartDate);
    }

    public void resolveWeekModeSleepInfo(List<SleepModel> list) {
        weekKeys = new ArrayList<>();
        weekTotal = new ArrayList<>();
        weekDeep = new ArrayList<>();
        weekLight = new ArrayList<>();
        weekSober = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return;
        }
        String first = list.get(0).date;
        if (lastWeekStart != null) {
            int offset = StepStatisticManage.daysBetween(lastWeekStart, first);
            if (offset >= 0 && offset < 7) {
                first = lastWeekStart;
            }
        }
        for (SleepModel m : list) {
            weekKeys.add(StepStatisticManage.daysBetween(first, m.date));
            weekTotal.add(m.totalTime);
            weekDeep.add(m.deepTime);
            weekLight.add(m.lightTime);
            weekSober.add(m.soberTime);
        }
    }

    public List<Integer> getWeekDayKey() {
        return weekKeys;
    }

    public List<Integer> getWeekTotalSleepDayValue() {
        return weekTotal;
    }

    public List<Integer> getWeekDeepSleepDayValue() {
        return weekDeep;
    }

    public List<Integer> getWeekLightSleepDayValue() {
        return weekLight;
    }

    public List<Integer> getWeeksoberSleepDayValue() {
        return weekSober;
    }

    // ---------------------------------------------------------------- averages per night

    /**
     * Average minutes per stored night (0 for an empty list).
     */
    public int getPerSleepTotalTime(List<SleepModel> list) {
        int sum = 0;
        for (SleepModel m : list) {
            sum += m.totalTime;
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    public int getPerSleepDeepTime(List<SleepModel> list) {
        int sum = 0;
        for (SleepModel m : list) {
            sum += m.deepTime;
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    public int getPerSleepLightTime(List<SleepModel> list) {
        int sum = 0;
        for (SleepModel m : list) {
            sum += m.lightTime;
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    public int getPerSleepSoberTime(List<SleepModel> list) {
        int sum = 0;
        for (SleepModel m : list) {
            sum += m.soberTime;
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    // ---------------------------------------------------------------- month

    /**
     * The sleeps of the month that holds date, oldest first.
     */
    public List<SleepModel> getTheMonthModeStepList(String date) {
        String first = date.substring(0, 7) + "-01";
        return SqlHelper.getInstance().getSleepModels(MyApplication.account, first, StepStatisticManage.lastDayOfMonth(first));
    }

    /**
     * As getTheMonthModeStepList; the page index is not needed.
     */
    public List<SleepModel> getMonthModeStepListByDate(String date, int position) {
        return getTheMonthModeStepList(date);
    }

    public void resolveMonthModeStepInfo(List<SleepModel> list) {
        monthKeys = new ArrayList<>();
        monthTotal = new ArrayList<>();
        monthDeep = new ArrayList<>();
        monthLight = new ArrayList<>();
        monthSober = new ArrayList<>();
        for (SleepModel m : list) {
            monthKeys.add(Integer.parseInt(m.date.substring(8, 10)) - 1);
            monthTotal.add(m.totalTime);
            monthDeep.add(m.deepTime);
            monthLight.add(m.lightTime);
            monthSober.add(m.soberTime);
        }
    }

    public List<Integer> getMonthDayKey() {
        return monthKeys;
    }

    public List<Integer> getMonthTotalSleepDayValue() {
        return monthTotal;
    }

    public List<Integer> getMonthDeepSleepDayValue() {
        return monthDeep;
    }

    public List<Integer> getMonthLightSleepDayValue() {
        return monthLight;
    }

    public List<Integer> getMonthsoberSleepDayValue() {
        return monthSober;
    }
}
