/*
 * Plain record of a date string, an int serial and a string.
 */
package com.evvoza.sport.entity;

public class TempLats {
    public String date;
    public int serial;
    public String lats;
}
