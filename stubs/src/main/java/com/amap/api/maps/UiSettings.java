// Plain stand-in for the AMap SDK, written for this project: only the members the app calls.
// The plain map shows no controls, so these switches change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
