/*
 * Runs without user interaction to make a track picture. onCreate looks up the row by the "time"
 * extra and asks for the map. onMapReady draws one polyline per segment and collects their bounds,
 * then waits for the map to load before fitting the camera and taking a snapshot. save writes the
 * PNG, posts MapNotice and finishes, so each step hands over to the next through map callbacks.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.eventbus.MapNotice;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws the track of a finished exercise (extra "time") on the Google map, saves a picture of it
 * at the record's screenshot path (or pictures/ruilisport/{fileName}.png), posts MapNotice so
 * the lists show it, and closes.
 */
public class GoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    ExerciseData exerciseData;
    /**
     * Used only for the fallback file name when the row has no screenshot path.
     */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlemap);
        fileName = getIntent().getStringExtra("fileName");
        // A missing row leaves exerciseData null; the map then stays empty and the file falls back
        // to fileName.
        exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account, getIntent().getStringExtra("time"));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        List<List<GPSData>> segments = exerciseData == null || exerciseData.getLatLngs() == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(exerciseData.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // LatLngBounds.Builder.build throws when no point was included, so build runs only when
        // this flag is set.
        boolean hasPoint = false;
        if (segments != null) {
            for (List<GPSData> segment : segments) {
                PolylineOptions line = new PolylineOptions().width(12f).color(0xFF1E88E5);
                for (GPSData data : segment) {
                    LatLng point = new LatLng(data.getLatitude(), data.getLongitude());
                    line.add(point);
                    bounds.include(point);
                    hasPoint = true;
                }
                googleMap.addPolyline(line);
            }
        }
        LatLngBounds track = hasPoint ? bounds.build() : null;
        // The snapshot waits until the map has rendered. Without points it is taken at the default
        // view.
        googleMap.setOnMapLoadedCallback(() -> {
            if (track == null) {
                googleMap.snapshot(this::save);
                return;
            }
            // After fitting the bounds with 40 px padding, a second loaded callback takes the
            // snapshot once the new view has rendered, not the old one.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(track, 40));
            googleMap.setOnMapLoadedCallback(() -> googleMap.snapshot(this::save));
        });
    }

    void save(Bitmap bitmap) {
        String path = exerciseData == null ? null : exerciseData.getScreenShortPath();
        // A non-empty path on the row wins; otherwise pictures/ruilisport/{fileName}.png in the
        // app's external files folder.
        File file = TextUtils.isEmpty(path)
                ? new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ruilisport/" + fileName + ".png")
                : new File(path);
        // Creates the folders the path needs before the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted and finished even when writing failed, so listeners cannot tell whether the file
        // was written.
        EventBus.getDefault().post(new MapNotice());
        finish();
    }
}
