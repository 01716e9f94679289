/*
 * Holds one week's ids, date bounds, display position and visibility, plus average and maximum
 * sleep as public fields.
 */
package com.evvoza.sport.entity;

public class WeekData {
    public int weekOfYear;// 第几周
    public int weekId; // 周对应的Id
    public String startDate;
    public String endDate;
    public int position; //  这一周对应的天数位置
    public boolean isShown; // 是否在界面上出现
    public int avgSleepTime; // 周平均睡眠时长(毫秒计时)
    public int maxSleepTime; // 周最大睡眠时长(毫秒计时)
}
