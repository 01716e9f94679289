// Plain stand-in for the AMap location SDK, written for this project: only the members the app calls.
// A fix from android.location.LocationManager, as is (WGS-84), with an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    int errorCode = LOCATION_SUCCESS;

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The satellite count that the GPS provider puts in the fix's extras, 0 without. */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    /** No reverse geocoding here. */
    public String getCountry() {
        return "";
    }
}
