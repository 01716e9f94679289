/*
 * Runs the parent's session on a Google map. Fixes come from a bound GoogleLocationService and go
 * straight to the parent's onFix, and the parent's map hooks are replaced so the camera moves and
 * the track is drawn on a GoogleMap instead of the AMap view. The GoogleMap arrives
 * asynchronously, so moveMap and drawStep do nothing until it is set, and the track cached by
 * restore is drawn again once the map arrives.
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.evvoza.sport.R;
import com.evvoza.sport.service.GoogleLocationService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * HwAdSportActivity on the Google map: fixes come from the bound GoogleLocationService and the
 * track is drawn on the SupportMapFragment R.id.map. The recording, the controls and the saving
 * are HwAdSportActivity's.
 */
public class HwGoogleSportActivity extends HwAdSportActivity {

    /**
     * Null until getMapAsync delivers the map.
     */
    GoogleMap googleMap;
    GoogleLocationService locationService;
    private boolean locationBound;

    private ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A host without the service (the JVM test host) connects with no binder.
            if (service == null) {
                return;
            }
            locationService = ((GoogleLocationService.LocaticeServiceBinder) service).getService();
            // Fixes skip the parent's error-code check and go straight to onFix.
            locationService.setLocateUpdateListen(location -> onFix(location));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_hwgooglesport;
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(map -> {
            googleMap = map;
            // restore in onCreate runs before the map is ready, so its drawing is repeated here.
            drawTrack();
        });
    }

    @Override
    protected void startLocation() {
        bindService(new Intent(this, GoogleLocationService.class), locationConnection, Context.BIND_AUTO_CREATE);
        // Marked as bound so that stopLocation unbinds.
        locationBound = true;
    }

    @Override
    protected void stopLocation() {
        // The listener is removed before unbinding so no fix reaches onFix afterwards.
        if (locationService != null) {
            locationService.setLocateUpdateListen(null);
            locationService = null;
        }
        if (locationBound) {
            locationBound = false;
            unbindService(locationConnection);
        }
    }

    @Override
    protected void moveMap(double latitude, double longitude) {
        if (googleMap != null) {
            // Zoom 17 with no tilt or bearing; points are used as recorded, without the GCJ-02
            // conversion the parent applies.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0)));
        }
    }

    @Override
    protected void drawStep(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        if (googleMap != null) {
            googleMap.addPolyline(new PolylineOptions().width(16f).color(lineColor)
                    .add(new LatLng(fromLatitude, fromLongitude)).add(new LatLng(toLatitude, toLongitude)));
        }
    }
}
