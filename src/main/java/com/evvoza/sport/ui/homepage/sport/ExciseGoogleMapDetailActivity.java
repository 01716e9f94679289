/*
 * Draws the whole track of an exercise passed as a Serializable extra on a Google map fragment.
 * Points are used as stored. onCreate parses the track into the field and asks for the map.
 * onMapReady adds one polyline per segment and centres the camera at zoom 16 on the first point
 * found.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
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

import java.util.List;

/**
 * The whole track of one exercise (Serializable extra "exercise") on the Google map, one line per
 * segment, the camera on the first point.
 */
public class ExciseGoogleMapDetailActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Parsed in onCreate and read in onMapReady; null when the extra or its track is missing.
     */
    List<List<GPSData>> track;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excisedynamic_googlemap);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        ExerciseData data = (ExerciseData) getIntent().getSerializableExtra("exercise");
        // The extra is cast without a type check, and latLngs must be JSON of a list of segment
        // lists.
        track = data == null || data.getLatLngs() == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(data.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Without a track, the map stays at its default view.
        if (track == null) {
            return;
        }
        LatLng first = null;
        for (List<GPSData> segment : track) {
            PolylineOptions line = new PolylineOptions().width(12f).color(0xFF1E88E5);
            for (GPSData gps : segment) {
                LatLng latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
                line.add(latLng);
                // Keeps the first point of the first segment that has points; empty segments still
                // add an empty polyline.
                if (first == null) {
                    first = latLng;
                }
            }
            map.addPolyline(line);
        }
        // first stays null when every segment is empty, and then the camera is not moved.
        if (first != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(first, 16, 0, 0)));
        }
    }
}
