// Plain stand-in for the AMap SDK, written for this project: only the members the app calls.
// The map draws markers as plain dots, so a descriptor holds no image.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
