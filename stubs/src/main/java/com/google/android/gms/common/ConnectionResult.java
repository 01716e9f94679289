// Plain stand-in for the Google Play services client API, written for this project: only the members the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
}
