/*
 * Groups blood pressure readings for one user and date, keyed by an integer in bloodMap. Only
 * bloodMap and date have accessors; userId is used as a public field.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.Map;

public class BloodPressureDayModel implements Serializable {
  public    Map<Integer, Blood> bloodMap;
  public String  userId;
    String date;

    public Map<Integer, Blood> getBloodMap() {
        return bloodMap;
    }

    public void setBloodMap(Map<Integer, Blood> bloodMap) {
        this.bloodMap = bloodMap;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
