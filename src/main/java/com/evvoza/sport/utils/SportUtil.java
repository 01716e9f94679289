package com.evvoza.sport.utils;

import android.location.Location;

import java.util.List;

/** Distances and speeds of GPS tracks (great-circle distance on a 6371 km sphere). */
public class SportUtil {

    private static final double EARTH_RADIUS_KM = 6371.0;

    /** Kilometres between two points given in degrees. */
    static double kmBetween(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double getKmDistance(com.amap.api.maps.model.LatLng from, com.amap.api.maps.model.LatLng to) {
        return kmBetween(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static double getKmDistance(com.google.android.gms.maps.model.LatLng from, com.google.android.gms.maps.model.LatLng to) {
        return kmBetween(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static double getKmDistance(com.evvoza.sport.ProductNeed.entity.LatLng from, com.evvoza.sport.ProductNeed.entity.LatLng to) {
        return kmBetween(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static double getKmDistance(Location from, Location to) {
        return kmBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    public static double getMetreDistance(Location from, Location to) {
        return getKmDistance(from, to) * 1000;
    }

    /** Metres along the track from point start on (start 0 or 1 both take the whole track). */
    public static float calcMeterDistance(int start, List<com.amap.api.maps.model.LatLng> points) {
        double km = 0;
        for (int i = Math.max(start, 1); i < points.size(); i++) {
            km += getKmDistance(points.get(i - 1), points.get(i));
        }
        return (float) (km * 1000);
    }

    /**
     * km/h along the track from point start on, the points being secondsApart seconds apart;
     * 0 with fewer than two points.
     */
    public static float calcSpeed(int start, List<com.amap.api.maps.model.LatLng> points, int secondsApart) {
        int steps = points.size() - 1 - start;
        if (steps <= 0 || secondsApart <= 0) {
            return 0;
        }
        double km = calcMeterDistance(start + 1, points) / 1000.0;
        return (float) (km / (steps * secondsApart / 3600.0));
    }

    /** Mean of the speeds; 0 for none. */
    public static float calcAvgSpeed(List<Float> speeds) {
        if (speeds == null || speeds.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Float s : speeds) {
            sum += s;
        }
        return sum / speeds.size();
    }
}
