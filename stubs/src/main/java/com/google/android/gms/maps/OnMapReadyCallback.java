// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
