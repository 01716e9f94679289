// Plain stand-in for the Google Play services location API, written for this project: only the members the app calls.
package com.google.android.gms.location;

public abstract class LocationCallback {
    /** The platform listener that feeds this callback while it is registered. */
    android.location.LocationListener relay;

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
