// Stand-in for the map SDK: the map view. No tiles are drawn; markers, the info window and the
// "my location" dot are child views placed by a Web-Mercator projection around the camera.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Markers, the info window and the location dot are only child views placed over a blank map. A
 * marker without an icon becomes an empty 24 dp box, where the SDK draws its default pin. A tap on
 * the map away from a marker leaves an open info window in place, where the SDK closes it by
 * default.
 */
public class MapView extends FrameLayout {

    private static final String STATE_LAT = "mapview_stand_in.camera.lat";
    private static final String STATE_LNG = "mapview_stand_in.camera.lng";
    private static final String STATE_ZOOM = "mapview_stand_in.camera.zoom";
    private static final String STATE_BEARING = "mapview_stand_in.camera.bearing";
    private static final String STATE_TILT = "mapview_stand_in.camera.tilt";
    private static final double TILE_SIZE_DP = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<>();
    private MapboxMap map;
    private CameraPosition restoredCamera;
    private String accessToken;
    private String styleUrl;
    private View infoWindow;
    private Marker infoWindowMarker;
    private View myLocationDot;
    private Location myLocation;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The token is only stored, while the SDK's view uses it for its requests.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The style URL is only stored, while the SDK's view loads and draws that style.
     */
    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    /** Restores the camera saved by onSaveInstanceState, if the bundle has one. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(STATE_ZOOM)) return;
        restoredCamera = new CameraPosition(
                new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                savedInstanceState.getDouble(STATE_ZOOM),
                savedInstanceState.getDouble(STATE_BEARING),
                savedInstanceState.getDouble(STATE_TILT));
        if (map != null) map.setCamera(restoredCamera);
    }

    /** Saves the camera position into the bundle. */
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition camera = map != null ? map.getCamera() : restoredCamera;
        if (camera == null) return;
        outState.putDouble(STATE_LAT, camera.target.getLatitude());
        outState.putDouble(STATE_LNG, camera.target.getLongitude());
        outState.putDouble(STATE_ZOOM, camera.zoom);
        outState.putDouble(STATE_BEARING, camera.bearing);
        outState.putDouble(STATE_TILT, camera.tilt);
    }

    /** Lets the map take location fixes again after onPause. */
    public void onResume() {
        if (map != null) map.resumeLocation();
    }

    /** Stops the map's location fixes until onResume. */
    public void onPause() {
        if (map != null) map.pauseLocation();
    }

    /** Stops the map's location fixes; the view is not used again. */
    public void onDestroy() {
        onPause();
    }

    /** Hands this view's single map to the callback, later, on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) map = new MapboxMap(this, restoredCamera);
        final MapboxMap readyMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }

    // ---- called by MapboxMap ----

    void addMarkerView(final Marker marker) {
        ImageView markerView = new ImageView(getContext());
        if (marker.getIcon() != null) {
            markerView.setImageBitmap(marker.getIcon().getBitmap());
        } else {
            int size = dp(24);
            markerView.setMinimumWidth(size);
            markerView.setMinimumHeight(size);
        }
        markerView.setContentDescription(marker.getTitle());
        markerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        markerViews.put(marker, markerView);
        addView(markerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerViews() {
        for (View markerView : markerViews.values()) removeView(markerView);
        markerViews.clear();
        hideInfoWindow();
    }

    void showMyLocation(Location location) {
        myLocation = location;
        if (location == null) {
            if (myLocationDot != null) removeView(myLocationDot);
            myLocationDot = null;
            return;
        }
        if (myLocationDot == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(0x33, 0x88, 0xee));
            dot.setStroke(dp(2), Color.WHITE);
            myLocationDot = new View(getContext());
            myLocationDot.setBackground(dot);
            myLocationDot.setContentDescription("my location");
            addView(myLocationDot, new LayoutParams(dp(14), dp(14)));
        }
        requestLayout();
    }

    // ---- info window ----

    private void showInfoWindow(Marker marker) {
        if (map == null || map.getInfoWindowAdapter() == null) return;
        View window = map.getInfoWindowAdapter().getInfoWindow(marker);
        if (window == null) return;
        hideInfoWindow();
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        infoWindow = window;
        infoWindowMarker = marker;
        addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    // ---- placement ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map == null) return;
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            // Anchored at the bottom centre, like a pin.
            int[] p = project(entry.getKey().getPosition());
            View v = entry.getValue();
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            v.layout(p[0] - w / 2, p[1] - h, p[0] - w / 2 + w, p[1]);
        }
        if (infoWindow != null && infoWindowMarker != null) {
            int[] p = project(infoWindowMarker.getPosition());
            View markerView = markerViews.get(infoWindowMarker);
            int bottomEdge = p[1] - (markerView != null ? markerView.getMeasuredHeight() : 0);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            infoWindow.layout(p[0] - w / 2, bottomEdge - h, p[0] - w / 2 + w, bottomEdge);
        }
        if (myLocationDot != null && myLocation != null) {
            int[] p = project(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            int w = myLocationDot.getMeasuredWidth();
            int h = myLocationDot.getMeasuredHeight();
            myLocationDot.layout(p[0] - w / 2, p[1] - h / 2, p[0] - w / 2 + w, p[1] - h / 2 + h);
        }
    }

    /** Pixel position in this view of a point, for the current camera (tilt is ignored). */
    private int[] project(LatLng point) {
        CameraPosition camera = map.getCamera();
        // Takes a 256 dp world at zoom 0, while the SDK's renderer works with 512-pixel tiles, so
        // markers here sit at half its scale for the same zoom.
        double worldSize = TILE_SIZE_DP * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        double dx = (mercatorX(point.getLongitude()) - mercatorX(camera.target.getLongitude())) * worldSize;
        dx -= worldSize * Math.floor(dx / worldSize + 0.5); // nearest copy of the world
        double dy = (mercatorY(point.getLatitude()) - mercatorY(camera.target.getLatitude())) * worldSize;
        double angle = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new int[] {
                (int) Math.round(getWidth() / 2.0 + rx),
                (int) Math.round(getHeight() / 2.0 + ry)};
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
