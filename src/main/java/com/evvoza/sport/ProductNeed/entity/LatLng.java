package com.evvoza.sport.ProductNeed.entity;

/**
 * A point in degrees, independent of any map SDK.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
