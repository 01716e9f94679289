package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The server's heart rates of one date keyed by an Integer, shaped like BloodPressureDayModel.
 */
public class HeartDayModel implements Serializable {
    public Map<Integer, Integer> heartMap;
    public String userId;
    public String date;
}
