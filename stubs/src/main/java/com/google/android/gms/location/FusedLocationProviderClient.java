// Plain stand-in for the Google Play services location API, written for this project: only the members the app calls.
// Hands on to android.location.LocationManager (GPS provider, the given looper) and wraps each fix
// in a LocationResult.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (callback.relay == null) {
            callback.relay = location -> callback.onLocationResult(new LocationResult(location));
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, callback.relay, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        if (callback.relay != null) {
            locationManager.removeUpdates(callback.relay);
        }
    }
}
