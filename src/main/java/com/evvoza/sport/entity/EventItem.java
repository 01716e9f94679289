package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One event reminder; EventManager tells items apart by their id and stores the list as one string.
 */
public class EventItem implements Serializable {
    private int itemId;

    public int getItemId() {
        return itemId;
    }
}
