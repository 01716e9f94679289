// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// A camera change: a new position, or bounds to fit inside the view less padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(int width, int height) {
        if (bounds == null) {
            return position;
        }
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        double perDegree = Math.min(Math.max(1, width - 2 * padding) / Math.max(ne.longitude - sw.longitude, 1e-6),
                Math.max(1, height - 2 * padding) / Math.max(ne.latitude - sw.latitude, 1e-6));
        float fit = (float) Math.max(2, Math.min(21, Math.log(perDegree * 360 / 256) / Math.log(2)));
        return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2), fit, 0, 0);
    }
}
