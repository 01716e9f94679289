package com.evvoza.sport.ProductNeed.entity;

/**
 * The details of one exercise, a row of table exerciseDetaiInfo. distance is in metres and
 * duration in seconds; oneMinDetailDataList is the JSON of a List<OneMinitueData>.
 */
public class ExerciseDetailData {
    public String account;
    public String date;
    public int step;
    public float distance;
    public int calories;
    public int type;
    public int duration;
    public int riseHeight;
    public int downHeight;
    public int riseTime;
    public int downTime;
    public int maxHeight;
    public int lowHeight;
    public int maxTemperature;
    public int lowTemperature;
    public String oneMinDetailDataList;
    public int isUpLoad; //0: 未上传 1: 已上传

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }
}
