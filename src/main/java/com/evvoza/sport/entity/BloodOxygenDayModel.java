package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The server's blood oxygen readings of one date keyed by an Integer, shaped like
 * BloodPressureDayModel.
 */
public class BloodOxygenDayModel implements Serializable {
    public Map<Integer, Integer> oxygenMap;
    public String userId;
    public String date;
}
