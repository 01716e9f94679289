package com.evvoza.sport.entity;

/**
 * One lap of an exercise, a row of table circleinfo. duration is in seconds, distance in metres.
 */
public class SingleCircleData {
    public String account;
    public String date;
    public int duration;
    public String time;
    public int number;
    public int step;
    public float distance;
    public int calories;
    public int avgHeart;
    public int maxHeart;
    public float upDistance;
    public float downDistance;
    public float latitude;
    public float longitude;
    public int isUpLoad;

    public int getNumber() {
        return number;
    }

    public int getCalories() {
        return calories;
    }

    public int getStep() {
        return step;
    }

    public int getDuration() {
        return duration;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public float getDistance() {
        return distance;
    }
}
