/*
 * Calorie total for a date. The constructor sets only calories and date and leaves the week fields
 * unset.
 */
package com.evvoza.sport.entity;

public class CaloInfo {
    public String startDate;
    public String endDate;
    public int weekOfYear;
    public String date;
    public int calories;

    public CaloInfo(int calories, String date) {
        this.calories = calories;
        this.date = date;
    }
}
