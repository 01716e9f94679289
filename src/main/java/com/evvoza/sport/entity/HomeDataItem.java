/*
 * General row holding an int type code, up to two Integer values and a date string.
 */
package com.evvoza.sport.entity;

public class HomeDataItem {
    /**
     * type is a primitive int and always has a value, while the two values and the date may be
     * null.
     */
    private int type;
    Integer oneValue;
    Integer twoValue;
    String date;

    public Integer getOneValue() {
        return oneValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOneValue(Integer oneValue) {
        this.oneValue = oneValue;
    }

    public Integer getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(Integer twoValue) {
        this.twoValue = twoValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves both values and the date null; only the type is set.
     */
    public HomeDataItem(int type) {
        this.type = type;
    }

    /**
     * Sets the type and both values but leaves the date null.
     */
    public HomeDataItem(int type, Integer oneValue, Integer twoValue) {
        this.type = type;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
    }
    public HomeDataItem(int type, Integer oneValue, Integer twoValue,String date) {
        this.type = type;
        this.date = date;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
    }
}
