// Stand-in for the map SDK: the map of one MapView (camera, markers, info windows, my location).
package com.mapbox.mapboxsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.c.a.a.a.LocationListener;
import com.c.a.a.a.LocationRequest;
import com.c.a.a.a.LocationServices;
import com.c.a.a.b.LocationClientImpl;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class MapboxMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private Location myLocation;

    /**
     * The maps with my location enabled, as the SDK's one shared location service held them: each
     * fix goes to all of them. A paused or destroyed map view takes its map out.
     */
    private static final Set<MapboxMap> locationMaps = Collections.newSetFromMap(new WeakHashMap<MapboxMap, Boolean>());

    /** Relays each fix of the location library to every map in locationMaps, on the main thread. */
    private static final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                relay(location);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        relay(location);
                    }
                });
            }
        }
    };

    MapboxMap(MapView view, CameraPosition initialCamera) {
        this.view = view;
        this.camera = initialCamera != null ? initialCamera : new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.getCameraPosition());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.addMarkerView(marker);
        return marker;
    }

    public void removeAnnotations() {
        markers.clear();
        view.removeMarkerViews();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        LocationClientImpl client = new LocationClientImpl(view.getContext());
        if (enabled) {
            myLocationEnabled = true;
            locationMaps.add(this);
            if (!client.isConnected()) client.connect();
            LocationServices.locationApi.requestLocationUpdates(new LocationRequest(1000), locationListener);
        } else {
            myLocationEnabled = false;
            locationMaps.remove(this);
            if (client.isConnected() && locationMaps.isEmpty()) LocationServices.locationApi.removeLocationUpdates(locationListener);
            myLocation = null;
            view.showMyLocation(null);
        }
    }

    /** The view's onPause and onDestroy: this map takes no fixes until resumeLocation. */
    void pauseLocation() {
        locationMaps.remove(this);
        if (new LocationClientImpl(view.getContext()).isConnected() && locationMaps.isEmpty()) LocationServices.locationApi.removeLocationUpdates(locationListener);
    }

    /** The view's onResume: a map with my location enabled takes fixes again. */
    void resumeLocation() {
        if (myLocationEnabled) setMyLocationEnabled(true);
    }

    /** The last fix relayed by the location library while my location is enabled, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    private static void relay(Location location) {
        for (MapboxMap map : new ArrayList<>(locationMaps)) map.onLocationFix(location);
    }

    private void onLocationFix(Location location) {
        if (!myLocationEnabled || location == null) return;
        myLocation = location;
        view.showMyLocation(location);
    }

    void setCamera(CameraPosition position) {
        LatLng target = position.target != null ? position.target : camera.target;
        camera = new CameraPosition(target, position.zoom, position.bearing, position.tilt);
        view.requestLayout();
    }

    CameraPosition getCamera() {
        return camera;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }
}
