// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// The map draws markers as plain dots, so a descriptor holds no image.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
