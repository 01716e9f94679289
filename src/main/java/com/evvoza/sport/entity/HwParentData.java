/*
 * Pairs a date string with a float distance.
 */
package com.evvoza.sport.entity;

public class HwParentData {

    public String date;
    public float distance;
}
