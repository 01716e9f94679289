package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The server's temperatures of one date keyed by an Integer, like the tempMap column of tempinfo.
 */
public class TempDayModel implements Serializable {
    public Map<Integer, Float> tempMap;
    public String userId;
    public String date;
}
