// Plain stand-in for the Google Play services location API, written for this project: only the members the app calls.
// Callers set the interval with a(long), the fastest interval with b(long), the priority with a(int).
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000;

    public LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest b(long fastestInterval) {
        return this;
    }

    public LocationRequest a(int priority) {
        return this;
    }
}
