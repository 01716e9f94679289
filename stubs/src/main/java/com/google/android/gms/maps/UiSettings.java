// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// The plain map shows no controls, so these switches change nothing.
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
