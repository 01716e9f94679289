/*
 * A plain mutable record whose fields are all public, and each getter and setter reads or writes
 * one of those same fields, so direct access and accessors always agree. Only some fields have
 * accessors. setAccount, setTarget and setPlatform come without getters, so those values are read
 * straight from the fields.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One exercise, a row of table exerciseinfo. distance is in metres and duration in seconds;
 * latLngs is the JSON of the GPS segments (List<List<GPSData>>).
 */
public class ExerciseData implements Serializable {
    public String account;
    public String date;
    public int step;
    public float distance;
    public int calories;
    public int haiba;
    public int type;
    public int circles;
    public int duration;
    public String latLngs;
    public String screenShortPath;
    public int target;
    /**
     * Left at the int default 0 on a new record, so it counts as not uploaded until something sets
     * it.
     */
    public int isUpLoad; //0: 未上传 1: 已上传
    /**
     * Starts at 1, so a new record is shown until something sets it to 0.
     */
    public int show = 1; // 1 shown, 0 deleted from the lists
    public int platform;
    public int haveDetailExercise;
    public int haveGpsMap;
    public int haveSingleData;
    public String detailDeviceType;
    public int avgHeart;
    public int pauseTime;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Stores the value without checks, so a zero or negative distance is kept as given.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored JSON text as is, or null if it was never set, and callers parse it
     * themselves.
     */
    public String getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(String latLngs) {
        this.latLngs = latLngs;
    }

    public String getScreenShortPath() {
        return screenShortPath;
    }

    public void setScreenShortPath(String screenShortPath) {
        this.screenShortPath = screenShortPath;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
