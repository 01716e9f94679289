package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One event reminder; EventManager tells items apart by their id and stores the list as one string.
 * time reads "yyyy-MM-dd HH:mm"; repeatMode is EventRemindPeriodActivity's (0 once, 1 every day, 2 week,
 * 3 month, 4 year).
 */
public class EventItem implements Serializable {
    private int itemId;
    public String time;
    public int repeatMode;
    public boolean isEnable = true;

    public EventItem() {
    }

    public EventItem(int itemId, String time) {
        this.itemId = itemId;
        this.time = time;
    }

    public int getItemId() {
        return itemId;
    }
}
