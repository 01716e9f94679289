// Plain stand-in for the AMap SDK, written for this project: only the members the app calls.
// Keeps what the app adds and draws it on a plain background, projected linearly around the camera
// target (256 * 2^zoom pixels per 360 degrees).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private int centerX = -1, centerY = -1;
    private float drawX, drawY;
    private double pixelsPerDegree;

    AMap(View view, CameraPosition camera) {
        this.view = view;
        if (camera != null) {
            this.camera = camera;
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height());
        view.postInvalidate();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once in this stub, unlike the SDK, which moves it there over time.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void addPolyline(PolylineOptions options) {
        List<Integer> colors = options.getColorValues();
        polylines.add(new PolylineOptions().width(options.getWidth()).color(options.getColor())
                .addAll(options.getPoints()).colorValues(colors == null ? null : new ArrayList<>(colors)));
        view.postInvalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.postInvalidate();
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        // Kept but never drawn, and no redraw is asked, unlike the SDK, which shows the overlay
        // image on the map.
        groundOverlays.add(options);
    }

    public void clear(boolean keepMyLocation) {
        polylines.clear();
        markers.clear();
        circles.clear();
        groundOverlays.clear();
        if (!keepMyLocation) {
            myLocation = null;
        }
        view.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The style is ignored in this stub, unlike the SDK, which uses it to style the location dot.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Switching on asks the location source for fixes, which then show as a dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                view.postInvalidate();
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * No effect in this stub, unlike the SDK, which turns the location icon to this angle.
     */
    public void setMyLocationRotateAngle(float angle) {
    }

    /** The camera target is drawn at this point of the view instead of its middle. */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
        view.postInvalidate();
    }

    /** Answers on the main looper with a picture of what the map draws; status 1 = fully drawn. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    void draw(Canvas canvas, int width, int height) {
        // The satellite type only changes this flat colour; no imagery is drawn, unlike the SDK.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF35503C : 0xFFF2EFE9);
        drawX = centerX >= 0 ? centerX : width / 2f;
        drawY = centerY >= 0 ? centerY : height / 2f;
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
            List<Integer> colors = line.getColorValues();
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < points.size(); i++) {
                paint.setColor(colors != null && i < colors.size() ? colors.get(i) : line.getColor());
                LatLng a = points.get(i - 1), b = points.get(i);
                canvas.drawLine(x(a), y(a), x(b), y(b), paint);
            }
        }
        for (Marker marker : markers) {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(x(marker.getPosition()), y(marker.getPosition()), 10, paint);
        }
        if (myLocationEnabled && myLocation != null) {
            LatLng here = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x(here), y(here), 12, paint);
        }
    }

    private float x(LatLng point) {
        return (float) (drawX + (point.longitude - camera.target.longitude) * pixelsPerDegree);
    }

    private float y(LatLng point) {
        return (float) (drawY - (point.latitude - camera.target.latitude) * pixelsPerDegree);
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : 720;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : 720;
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
