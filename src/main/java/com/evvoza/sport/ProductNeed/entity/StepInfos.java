package com.evvoza.sport.ProductNeed.entity;

import java.util.Map;

/**
 * The steps of one day, a row of table stepinfo. distance is in km; stepOneHourInfo maps each
 * hour to its steps.
 */
public class StepInfos {
    public String account;
    public String dates;
    public int step;
    public int calories;
    public float distance;
    public Map<Integer, Integer> stepOneHourInfo;
    public int isUpLoad; //0: 未上传 1: 已上传
    public int sportDuration;
    public int targetStep;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public Map<Integer, Integer> getStepOneHourInfo() {
        return stepOneHourInfo;
    }

    public void setStepOneHourInfo(Map<Integer, Integer> stepOneHourInfo) {
        this.stepOneHourInfo = stepOneHourInfo;
    }

    public int getSportDuration() {
        return sportDuration;
    }

    public void setUpLoad(int upLoad) {
        isUpLoad = upLoad;
    }
}
