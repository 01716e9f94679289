/*
 * Replays one exercise row, found by its date string, on a Google map fragment. Points are used as
 * stored, without coordinate conversion. onCreate builds the non-empty segments and pointsPerStep
 * before the map exists. onMapReady stores the map and starts the Handler loop, so step never runs
 * with googleMap null. Each step draws from the previous point and recentres the camera. onDestroy
 * empties the Handler's queue.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays the track of one exercise (extra "date") on the Google map: the line grows point by
 * point and the camera follows it, in about twenty seconds whatever the track's length.
 */
public class ExciseDynamicGoogleMapDetailActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * 400 steps of 50 ms give twenty seconds; pointsPerStep is total / 400, at least 1, so 1000
     * points replay in 500 steps.
     */
    static final long stepMs = 50;
    static final int replaySteps = 400;

    GoogleMap googleMap;
    List<List<LatLng>> segments = new ArrayList<>();
    int segmentIndex;
    int pointIndex;
    int pointsPerStep = 1;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excisedynamic_googlemap);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        ExerciseData data = SqlHelper.getInstance().getExerciseData(MyApplication.account, getIntent().getStringExtra("date"));
        List<List<GPSData>> track = data == null || data.getLatLngs() == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(data.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        int total = 0;
        if (track != null) {
            for (List<GPSData> segment : track) {
                List<LatLng> points = new ArrayList<>();
                for (GPSData gps : segment) {
                    points.add(new LatLng(gps.getLatitude(), gps.getLongitude()));
                }
                // Dropping empty segments lets onMapReady and step read index 0 of any segment
                // without checking.
                if (points.size() > 0) {
                    segments.add(points);
                    total += points.size();
                }
            }
        }
        pointsPerStep = Math.max(1, total / replaySteps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady; nothing is drawn before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // No points means no camera move and no replay.
        if (segments.size() > 0) {
            moveTo(segments.get(0).get(0));
            handler.postDelayed(this::step, stepMs);
        }
    }

    void moveTo(LatLng point) {
        // Zoom 17 with tilt and bearing 0 is set again at every point, so a zoom the user picks is
        // replaced on the next step.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 17, 0, 0)));
    }

    void step() {
        for (int n = 0; n < pointsPerStep && segmentIndex < segments.size(); n++) {
            List<LatLng> segment = segments.get(segmentIndex);
            // Only points after the first of a segment get a line, which keeps segments apart.
            if (pointIndex > 0) {
                googleMap.addPolyline(new PolylineOptions().width(12f).color(0xFF1E88E5)
                        .add(segment.get(pointIndex - 1)).add(segment.get(pointIndex)));
            }
            moveTo(segment.get(pointIndex));
            pointIndex++;
            if (pointIndex >= segment.size()) {
                segmentIndex++;
                pointIndex = 0;
            }
        }
        // Rescheduling ends once every segment has been visited.
        if (segmentIndex < segments.size()) {
            handler.postDelayed(this::step, stepMs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
