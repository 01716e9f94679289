// Plain stand-in for the Google Play services location API, written for this project: only the members the app calls.
package com.google.android.gms.location;

public class LocationAvailability {
}
