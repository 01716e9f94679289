// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// The map keeps ground overlays but does not draw them.
package com.google.android.gms.maps.model;

public class GroundOverlayOptions {
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        return this;
    }
}
