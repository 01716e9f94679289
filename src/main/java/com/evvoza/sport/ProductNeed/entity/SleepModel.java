package com.evvoza.sport.ProductNeed.entity;

import java.io.Serializable;

/**
 * The sleep of one night, a row of table sleepinfo. Times are in minutes. Each period i of the
 * night lasts duraionTimeArray[i] minutes, ends at minute-of-day timePointArray[i] and has the
 * state sleepStatusArray[i].
 */
public class SleepModel implements Serializable {
    public String account;
    public String date;
    public int lightTime;
    public int deepTime;
    public int totalTime;
    public int[] duraionTimeArray;
    public int[] timePointArray;
    public int[] sleepStatusArray;
    public int soberTime;
    public int soberNum;
    public int sleepStatus;
    public int isUpLoad; //0: 未上传 1: 已上传

    public String getDate() {
        return date;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public int[] getDuraionTimeArray() {
        return duraionTimeArray;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }

    /**
     * Falling asleep, "H:mm": the end of the first period less its length, e.g. point 30 with
     * length 90 gives "23:00". "--" when the night has no periods.
     */
    public String getStartSleep() {
        if (timePointArray == null || duraionTimeArray == null || timePointArray.length == 0
                || duraionTimeArray.length == 0) {
            return "--";
        }
        return formatMinute(timePointArray[0] - duraionTimeArray[0]);
    }

    /**
     * Waking up, "H:mm": the end of the last period. "--" when the night has no periods.
     */
    public String getEndSleep() {
        if (timePointArray == null || timePointArray.length == 0) {
            return "--";
        }
        return formatMinute(timePointArray[timePointArray.length - 1]);
    }

    private static String formatMinute(int minute) {
        minute = ((minute % 1440) + 1440) % 1440;
        return minute / 60 + ":" + (minute % 60 < 10 ? "0" : "") + minute % 60;
    }
}
