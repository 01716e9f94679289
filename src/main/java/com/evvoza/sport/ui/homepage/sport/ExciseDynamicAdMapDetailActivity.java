/*
 * Loads one exercise row by its date string, converts each stored point to GCJ-02, keeps the
 * non-empty segments and replays them on the AMap view. A Handler posts step every 50 ms. Each
 * step visits pointsPerStep points, draws a line from the previous point and moves the camera.
 * segmentIndex and pointIndex hold the replay position between steps. onDestroy empties the
 * Handler's queue before the map is destroyed, so no step runs afterwards.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.utils.GPSUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays the track of one exercise (extra "date") on the AMap map: the line grows point by point
 * and the camera follows it, in about twenty seconds whatever the track's length.
 */
public class ExciseDynamicAdMapDetailActivity extends AppCompatActivity {

    /**
     * Delay between steps; 400 steps of 50 ms give twenty seconds.
     */
    static final long stepMs = 50;
    static final int replaySteps = 400;

    MapView mapView;
    AMap aMap;
    /**
     * Converted points, one list per stored segment. Empty segments are never added, so each list
     * has a first point for the camera start and for step.
     */
    List<List<LatLng>> segments = new ArrayList<>();
    int segmentIndex;
    int pointIndex;
    /**
     * Integer division sets how long the replay runs: 1000 points give 2 per step, so 500 steps or
     * 25 s; 300 points give 1, so 300 steps or 15 s.
     */
    int pointsPerStep = 1;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excisedynamic_admap);
        mapView = findViewById(R.id.map);
        // MapView needs the activity's lifecycle forwarded: onCreate before getMap, and the
        // overrides below pass on the rest.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        ExerciseData data = SqlHelper.getInstance().getExerciseData(MyApplication.account, getIntent().getStringExtra("date"));
        // With no row or no stored track, segments stays empty, total stays 0 and nothing is drawn
        // or scheduled.
        List<List<GPSData>> track = data == null || data.getLatLngs() == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(data.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        int total = 0;
        if (track != null) {
            for (List<GPSData> segment : track) {
                List<LatLng> points = new ArrayList<>();
                for (GPSData gps : segment) {
                    // Tracks are stored in WGS-84; this map draws GCJ-02.
                    double[] point = GPSUtil.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());
                    points.add(new LatLng(point[0], point[1]));
                }
                if (points.size() > 0) {
                    segments.add(points);
                    total += points.size();
                }
            }
        }
        pointsPerStep = Math.max(1, total / replaySteps);
        // total above 0 guarantees that segments.get(0).get(0) exists.
        if (total > 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(segments.get(0).get(0), 17));
            handler.postDelayed(this::step, stepMs);
        }
    }

    void step() {
        for (int n = 0; n < pointsPerStep && segmentIndex < segments.size(); n++) {
            List<LatLng> segment = segments.get(segmentIndex);
            // The first point of a segment draws nothing, so separate segments are never joined; a
            // segment of N points adds N-1 two-point polylines.
            if (pointIndex > 0) {
                aMap.addPolyline(new PolylineOptions().width(12).color(0xFF1E88E5)
                        .add(segment.get(pointIndex - 1)).add(segment.get(pointIndex)));
            }
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(segment.get(pointIndex)));
            pointIndex++;
            // After a segment's last point, the next step continues at index 0 of the following
            // segment.
            if (pointIndex >= segment.size()) {
                segmentIndex++;
                pointIndex = 0;
            }
        }
        // Stops once segmentIndex has passed the last segment.
        if (segmentIndex < segments.size()) {
            handler.postDelayed(this::step, stepMs);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
    }
}
