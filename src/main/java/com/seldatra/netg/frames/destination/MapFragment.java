/*
 * Shows a marker for each city that has a stored centre on a Mapbox map. The fragment forwards its
 * own lifecycle calls to the MapView. The first onComplete asks for the map asynchronously;
 * onMapReady then stores it, sets a fixed starting camera and adds the markers. Later onComplete
 * calls reuse the stored map and redraw the markers straight away.
 */
package com.seldatra.netg.frames.destination;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldatra.netg.AccessTokens;
import com.seldatra.netg.R;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;

public class MapFragment extends DestinationActivityFragment implements OnMapReadyCallback {
    private MapView mapView;
    private MapboxMap mapboxMap = null;
    private Icon markerIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        mapView = (MapView) rootView.findViewById(R.id.map_view);
        mapView.setAccessToken(AccessTokens.getAccessToken(activity));
        mapView.setStyleUrl("mapbox://styles/mapbox/streets-v9");
        // MapView needs onCreate with the saved state before it is used. The lifecycle overrides
        // below forward resume, pause, save and destroy to it for the same reason.
        mapView.onCreate(savedInstanceState);
        // Built once per view creation and reused for every marker that addMarkers places.
        markerIcon = IconFactory.getInstance(activity).fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.city_marker));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onComplete() {
        activity.reloadOnResume = false;
        // Until onMapReady has stored the map, every reload goes through getMapAsync instead of
        // drawing markers.
        if (mapboxMap != null) {
            addMarkers();
        } else {
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        CameraPosition newCameraPosition = new CameraPosition.Builder()
                .target(new LatLng(62.00, 83.00)) // Sets the new camera position
                .zoom(1) // Sets the zoom
                .bearing(0) // Rotate the camera
                .tilt(0) // Set the camera tilt
                .build(); // Creates a CameraPosition from the builder
        // The camera is set only when the map first becomes ready. Later reloads redraw the
        // markers without moving the view.
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition));
        addMarkers();
    }

    private void addMarkers() {
        // All existing annotations are cleared first, so repeated reloads replace the markers
        // instead of stacking duplicates.
        mapboxMap.removeAnnotations();
        CityTable cityTable = new CityTable(getActivity());
        // Passes null rather than the footer's destination filter, which DestinationFragment
        // passes to the same query.
        ArrayList<City> cities = cityTable.getCities(null);
        cityTable.close();
        for (City city:cities) {
            // Cities missing either centre coordinate get no marker.
            if (city.centerLng != null && city.centerLat != null) {
                mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(city.centerLat, city.centerLng))
                        .icon(markerIcon)
                        .title(city.getLocalizedName()));
            }
        }
        mapboxMap.setMyLocationEnabled(true);
    }
}
