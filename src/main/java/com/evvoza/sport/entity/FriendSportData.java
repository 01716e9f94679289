/*
 * Pairs a sport type with a numeric value and an index. index is transient, so Gson's defaults
 * leave it out.
 */
package com.evvoza.sport.entity;

public class FriendSportData {

    public transient int index;
    public int type;
    public Number value;

    public FriendSportData(int index, int type, Number value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public Number getValue() {
        return value;
    }
}
