// Plain stand-in for the AMap SDK, written for this project: only the members the app calls.
// A camera change: a new target and/or zoom, or bounds to fit inside the view less padding.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int left, right, top, bottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : from.target,
                    Float.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
        }
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        double perDegree = Math.min(Math.max(1, width - left - right) / Math.max(ne.longitude - sw.longitude, 1e-6),
                Math.max(1, height - top - bottom) / Math.max(ne.latitude - sw.latitude, 1e-6));
        float fit = (float) Math.max(3, Math.min(20, Math.log(perDegree * 360 / 256) / Math.log(2)));
        double pixelsPerDegree = 256 * Math.pow(2, fit) / 360;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2 + (top - bottom) / 2.0 / pixelsPerDegree,
                (sw.longitude + ne.longitude) / 2 - (left - right) / 2.0 / pixelsPerDegree);
        return new CameraPosition(centre, fit, from.tilt, from.bearing);
    }
}
