/*
 * Draws the whole track of an exercise passed as a Serializable extra on the AMap view, all in
 * onCreate because MapView gives its map at once. Each point is converted to GCJ-02 before it is
 * added. There is one polyline per segment, and the camera goes at zoom 16 to the first converted
 * point. The lifecycle overrides forward each call to the MapView, which needs them for its own
 * state.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.utils.GPSUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The whole track of one exercise (Serializable extra "exercise") on the AMap map, one line per
 * segment, the camera on the first point.
 */
public class ExciseMapDetailActivity extends AppCompatActivity {

    MapView mapView;
    AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excisedynamic_admap);
        mapView = findViewById(R.id.map);
        // onCreate must reach the MapView before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        ExerciseData data = (ExerciseData) getIntent().getSerializableExtra("exercise");
        // A missing extra or track leaves the map empty and the camera unmoved.
        List<List<GPSData>> track = data == null || data.getLatLngs() == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(data.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        LatLng first = null;
        if (track != null) {
            for (List<GPSData> segment : track) {
                PolylineOptions line = new PolylineOptions().width(12).color(0xFF1E88E5);
                for (GPSData gps : segment) {
                    // Tracks are stored in WGS-84; this map draws GCJ-02.
                    double[] point = GPSUtil.gps84_To_Gcj02(gps.getLatitude(), gps.getLongitude());
                    LatLng latLng = new LatLng(point[0], point[1]);
                    line.add(latLng);
                    // first is the first point of the first non-empty segment, already converted,
                    // so the camera matches the drawn line.
                    if (first == null) {
                        first = latLng;
                    }
                }
                // Added once per segment, so segments are not joined to each other; an empty
                // segment adds an empty line.
                aMap.addPolyline(line);
            }
        }
        if (first != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 16));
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
        // Lets the MapView store its state with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
