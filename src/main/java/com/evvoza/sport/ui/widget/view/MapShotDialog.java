/*
 * Builds a map dialog at 95% of the screen width and parses the JSON track into segments. It adds
 * one blue polyline per segment and collects every point into one bounds. After layout it fits the
 * camera and takes a screenshot; the callback writes the PNG, posts MapNotice, dismisses the
 * dialog, destroys the map view and closes the waiting dialog if it is showing. setWaitingDialog
 * must be called before the screenshot arrives for that last step to take place.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.eventbus.MapNotice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shows the track of an exercise on a map (latLngs: JSON segments of GPSData), saves a picture
 * of it as pictures/appimages/{date}.png under the app's external files (the path the list
 * stores), posts MapNotice so the list shows it, then closes itself and the waiting dialog.
 */
public class MapShotDialog extends Dialog {

    private Context context;
    private String date;
    private String latLngs;
    private LoadDataDialog waitingDialog;

    public MapShotDialog(Context context, String date, String latLngs) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.date = date;
        this.latLngs = latLngs;
    }

    public void setWaitingDialog(LoadDataDialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mapshot, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives a 1026-pixel dialog; only the width is changed.
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);

        MapView mapView = contentView.findViewById(R.id.mapShotMap);
        // The MapView needs its onCreate call before its map is used; onDestroy in the screenshot
        // callback ends that lifecycle.
        mapView.onCreate(null);
        AMap map = mapView.getMap();
        // A null latLngs leaves segments null and the map without lines.
        List<List<GPSData>> segments = latLngs == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean hasPoint = false;
        if (segments != null) {
            for (List<GPSData> segment : segments) {
                PolylineOptions line = new PolylineOptions().width(12).color(0xFF1E88E5);
                for (GPSData data : segment) {
                    LatLng point = new LatLng(data.getLatitude(), data.getLongitude());
                    line.add(point);
                    bounds.include(point);
                    hasPoint = true;
                }
                map.addPolyline(line);
            }
        }
        // hasPoint is reassigned in the loop, so the lambda needs an effectively final copy.
        boolean fit = hasPoint;
        // After layout, so the camera fits the track into the map's real size.
        mapView.post(() -> {
            // The camera moves only when at least one point went into bounds, with 40 pixels of
            // padding on each side; otherwise it stays where it is.
            if (fit)
                map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 40, 40, 40, 40));
            map.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    save(bitmap);
                    // Posted after save returns, so a list reloading on MapNotice finds the file;
                    // it is posted even if writing failed.
                    EventBus.getDefault().post(new MapNotice());
                    dismiss();
                    mapView.onDestroy();
                    if (waitingDialog != null && waitingDialog.isShowing())
                        waitingDialog.dismiss();
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                }
            });
        });
    }

    private void save(Bitmap bitmap) {
        // date is the file name, so a second shot with the same date overwrites the first picture.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "appimages/" + date + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
