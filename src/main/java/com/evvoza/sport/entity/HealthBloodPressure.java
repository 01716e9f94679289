package com.evvoza.sport.entity;

import java.util.List;

/**
 * Blood pressure of one period. currentBloodPressure is the latest reading; sysBloodPressure and
 * diaBloodPressure are the ranges of the systolic and diastolic values (diastolicPressure holds
 * the low end, systolicPressure the high end). maxList and minList hold a value per slot of
 * posList.
 */
public class HealthBloodPressure {
    public BloodPressure currentBloodPressure;
    public Blood sysBloodPressure;
    public Blood diaBloodPressure;
    public List<Integer> maxList;
    public List<Integer> minList;
    public List<Integer> posList;
}
