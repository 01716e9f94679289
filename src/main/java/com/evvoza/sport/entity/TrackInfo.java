/*
 * A mutable record with a twelve-argument constructor that takes every stored field and a
 * no-argument one that leaves them at their defaults. Getters and setters read and write the
 * public fields directly. latLngs and latLngList are separate, and nothing here converts between
 * them. The JSON in latLngs must therefore be written before the record is saved, or the segments
 * will not persist.
 */
package com.evvoza.sport.entity;

import java.util.List;

/**
 * greenDAO entity of table TRACK_INFO (see gen/TrackInfoDao): one recorded outdoor session.
 * distance is in km; latLngs is the JSON of the GPS segments.
 */
public class TrackInfo {
    public String latLngs;
    public String time;
    public int durationTime;
    public String account;
    public String detailDeviceType;
    /**
     * Kilometres, unlike ExerciseData.distance, which is in metres, so converting between the two
     * needs a factor of 1000.
     */
    public float distance;
    public float speed;
    public int isUpLoad;
    public int calories;
    public int step;
    public int type;
    /**
     * Stored beside the int type, and the two are set separately with nothing to keep them
     * consistent.
     */
    public String sportType;

    /**
     * The GPS segments while recording; not a column.
     */
    public transient List<List<GPSData>> latLngList;

    /**
     * Parameters follow the field order. distance and speed are adjacent floats and there are
     * several Strings, so a swap still compiles and stores values in the wrong columns. latLngList
     * is not set here and stays null.
     */
    public TrackInfo(String latLngs, String time, int durationTime, String account,
            String detailDeviceType, float distance, float speed, int isUpLoad, int calories,
            int step, int type, String sportType) {
        this.latLngs = latLngs;
        this.time = time;
        this.durationTime = durationTime;
        this.account = account;
        this.detailDeviceType = detailDeviceType;
        this.distance = distance;
        this.speed = speed;
        this.isUpLoad = isUpLoad;
        this.calories = calories;
        this.step = step;
        this.type = type;
        this.sportType = sportType;
    }

    /**
     * Leaves the numbers at 0, isUpLoad included, and the Strings and latLngList at null.
     */
    public TrackInfo() {
    }

    public String getLatLngs() {
        return latLngs;
    }

    /**
     * Replaces only the JSON text, so latLngList keeps its old segments.
     */
    public void setLatLngs(String latLngs) {
        this.latLngs = latLngs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDetailDeviceType() {
        return detailDeviceType;
    }

    public void setDetailDeviceType(String detailDeviceType) {
        this.detailDeviceType = detailDeviceType;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getIsUpLoad() {
        return isUpLoad;
    }

    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
