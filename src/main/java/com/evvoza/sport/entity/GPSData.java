package com.evvoza.sport.entity;

/**
 * One GPS point of an exercise (table gpsinfo; a session keeps its segments as JSON
 * List<List<GPSData>> in ExerciseData.latLngs). isRunning 1 marks a point while running; fxj is
 * the bearing.
 */
public class GPSData {
    public String time;
    public float latitude;
    public float longitude;
    public float speed;
    public double fxj;
    public int isRunning;
    public float altitude;
    public float temperature;
    public int step;

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
