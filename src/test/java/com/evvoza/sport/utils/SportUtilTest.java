package com.evvoza.sport.utils;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SportUtilTest {

    @Test
    public void greatCircleDistances() {
        // One degree of latitude is about 111.19 km on a 6371 km sphere.
        assertEquals(111.19, SportUtil.getKmDistance(new LatLng(30, 120), new LatLng(31, 120)), 0.01);
        assertEquals(343.5, SportUtil.getKmDistance(new com.google.android.gms.maps.model.LatLng(51.5074, -0.1278),
                new com.google.android.gms.maps.model.LatLng(48.8566, 2.3522)), 1.0);
    }

    @Test
    public void trackMetresAndSpeed() {
        // Three points 0.001 degree of latitude (about 111.2 m) apart, 10 s between points.
        List<LatLng> track = Arrays.asList(new LatLng(30, 120), new LatLng(30.001, 120), new LatLng(30.002, 120));
        assertEquals(222.4f, SportUtil.calcMeterDistance(1, track), 0.1f);
        assertEquals(40.03f, SportUtil.calcSpeed(0, track, 10), 0.05f); // 222.4 m in 20 s
        assertEquals(0f, SportUtil.calcSpeed(0, track.subList(0, 1), 10), 0f);
        assertEquals(3f, SportUtil.calcAvgSpeed(Arrays.asList(2f, 3f, 4f)), 0f);
    }
}
