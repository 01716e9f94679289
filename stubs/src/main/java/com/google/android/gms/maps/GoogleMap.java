// Plain stand-in for the Google Maps SDK (Play services), written for this project: only the members the app calls.
// Keeps what the app adds and draws it on a plain background, projected linearly around the camera
// target (256 * 2^zoom pixels per 360 degrees).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Each add keeps its options and asks the view to redraw. draw() centres the camera target and
 * paints circles, polylines and then markers as plain red dots, over a flat colour with no map
 * tiles, unlike Google Maps.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraMoveListener cameraMoveListener;
    private float drawX, drawY;
    private double pixelsPerDegree;

    GoogleMap(CameraPosition camera) {
        if (camera != null) {
            this.camera = camera;
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(new PolylineOptions().color(options.getColor()).width(options.getWidth()).addAll(options.getPoints()));
        redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        redraw();
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        redraw();
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        // The overlay is kept but never drawn, and no redraw is asked, unlike Google Maps, which
        // shows the image.
        groundOverlays.add(options);
    }

    /** Answers on the main looper. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        // The callback is posted at once, whatever has been drawn, unlike Google Maps, which waits
        // until the map has finished rendering.
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    /** Answers on the main looper with a picture of what the map draws. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(width(), height());
        redraw();
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        circles.clear();
        groundOverlays.clear();
        redraw();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /**
     * The flag is only stored, so no location dot is drawn and no permission is checked, unlike
     * Google Maps, which throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(mapType == MAP_TYPE_NORMAL ? 0xFFF2EFE9 : 0xFF35503C);
        drawX = width / 2f;
        drawY = height / 2f;
        pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (CircleOptions circle : circles) {
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(x(circle.getCenter()), y(circle.getCenter()),
                    (float) (circle.getRadius() / 111320 * pixelsPerDegree), paint);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : polylines) {
            List<LatLng> points = line.getPoints();
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < points.size(); i++) {
                LatLng a = points.get(i - 1), b = points.get(i);
                canvas.drawLine(x(a), y(a), x(b), y(b), paint);
            }
        }
        paint.setColor(0xFFE53935);
        for (Marker marker : markers) {
            canvas.drawCircle(x(marker.getPosition()), y(marker.getPosition()), 10, paint);
        }
    }

    private float x(LatLng point) {
        return (float) (drawX + (point.longitude - camera.target.longitude) * pixelsPerDegree);
    }

    private float y(LatLng point) {
        return (float) (drawY - (point.latitude - camera.target.latitude) * pixelsPerDegree);
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : 720;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 720;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
