// Plain stand-in for the AMap SDK, written for this project: only the members the app calls.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private String title;

    public Marker(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }
}
