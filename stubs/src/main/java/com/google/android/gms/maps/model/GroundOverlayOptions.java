// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// The map keeps ground overlays but does not draw them. Callers set the z-index with a(float).
package com.google.android.gms.maps.model;

public class GroundOverlayOptions {
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions a(float zIndex) {
        return this;
    }
}
