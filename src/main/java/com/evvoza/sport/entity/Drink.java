package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One drink reminder at time "HH:mm"; DrinkManager stores the list as one string.
 */
public class Drink implements Serializable {
    public int id;
    public String time;
    public boolean isEnable;

    public Drink(int id, String time) {
        this.id = id;
        this.time = time;
    }
}
