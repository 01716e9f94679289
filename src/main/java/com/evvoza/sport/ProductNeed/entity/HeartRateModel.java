package com.evvoza.sport.ProductNeed.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One heart rate measurement, a row of table heartRateinfo. heartTrendMap holds the readings of a
 * manual test; recentRateList is filled from it for the detail screen.
 */
public class HeartRateModel implements Serializable {
    public String account;
    public int currentRate;
    public int HighRate;
    public int lowRate;
    public int durationTime;
    public String testMomentTime;
    public Map<Integer, Integer> heartTrendMap;
    public List<Integer> recentRateList;
    public int running;
    public int isUpLoad; //0: 未上传 1: 已上传
}
