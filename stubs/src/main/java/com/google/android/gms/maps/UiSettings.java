// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// The plain map shows no controls, so these switches (called a, b, d: zoom controls, compass,
// my-location button) change nothing.
package com.google.android.gms.maps;

public class UiSettings {
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void d(boolean enabled) {
    }
}
