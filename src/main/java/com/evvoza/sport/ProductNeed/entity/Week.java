/*
 * Holder of one calendar day's parts, its Date, and its week of year.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.util.Date;

public class Week {
    public int dayOfWeek;
    public int year;
    public int month;
    public int day;
    public Date date;
    public int weekOfYear;

}
