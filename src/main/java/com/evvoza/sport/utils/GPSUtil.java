/*
 * Converts points between the GPS datum and the offset grid. Going forward, the offset from delta
 * is added; going back, the same offset is subtracted again and again until the guess settles.
 * Both directions first check outOfChina and return the point unchanged outside the box, so Paris
 * at 48.85, 2.35 passes through as is because its longitude is below 72.004.
 */
package com.evvoza.sport.utils;

/**
 * WGS-84 (GPS) and GCJ-02 (the offset grid of maps of mainland China). Points outside China are
 * the same in both. Results are {latitude, longitude}.
 */
public class GPSUtil {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static double[] gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    /** The inverse, found by a few fixed-point steps (well under a metre off). */
    public static double[] gcj02_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double gLat = lat;
        double gLon = lon;
        // Each step works out the offset at the current guess and subtracts it from the input,
        // which works because the offset changes slowly across the map; the loop runs a fixed four
        // times and does not test for convergence.
        for (int i = 0; i < 4; i++) {
            double[] d = delta(gLat, gLon);
            gLat = lat - d[0];
            gLon = lon - d[1];
        }
        return new double[]{gLat, gLon};
    }

    /** Outside the rough box of mainland China. */
    static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Works out the two polynomial-and-sine offsets as functions of the distance from 105 east, 35
     * north. It then divides them by terms built from the latitude's sine and cosine, so they come
     * out as degrees of latitude and longitude.
     */
    private static double[] delta(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
