/*
 * Shows the city's places as markers on a Mapbox map. onCreateView sets up the MapView and
 * prepares one icon per place category plus a tinted default; the fragment then forwards its
 * lifecycle calls to the MapView. The map arrives asynchronously. The first onComplete requests
 * it, and onMapReady stores it, centers on the city when it has coordinates and draws the markers.
 * Later onComplete calls redraw the markers directly. addMarkers re-queries with the list page's
 * filters and rebuilds placesByMarker, which is public; the info window adapter is given this
 * fragment.
 */
package com.seldatra.netg.frames.location;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldatra.netg.AccessTokens;
import com.seldatra.netg.R;
import com.seldatra.netg.db2.PlacesDao;
import com.seldatra.netg.frames.map.MapInfoWindowAdapter;
import com.seldatra.netg.map.PlaceMarker;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class MapFragment extends LocationActivityFragment implements OnMapReadyCallback {

    private MapView mapView;
    /**
     * Maps each marker drawn on the map to its place row. It is cleared together with the map's
     * annotations on every redraw, so it never holds markers that are no longer shown.
     */
    public HashMap<Marker, PlaceMarker> placesByMarker = new HashMap<Marker, PlaceMarker>();

    private com.mapbox.mapboxsdk.annotations.Icon defaultIcon;
    private com.mapbox.mapboxsdk.annotations.Icon drinkIcon;
    private com.mapbox.mapboxsdk.annotations.Icon infoIcon;
    private com.mapbox.mapboxsdk.annotations.Icon eatIcon;
    private com.mapbox.mapboxsdk.annotations.Icon travelIcon;
    private com.mapbox.mapboxsdk.annotations.Icon stayIcon;
    private com.mapbox.mapboxsdk.annotations.Icon seeIcon;
    private com.mapbox.mapboxsdk.annotations.Icon shopIcon;
    private com.mapbox.mapboxsdk.annotations.Icon doIcon;

    /**
     * Null until onMapReady stores it; onComplete uses it to choose between drawing now and
     * requesting the map.
     */
    private MapboxMap mapboxMap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_fragment, container, false);
        mapView = (MapView) view.findViewById(R.id.map_view);
        mapView.setAccessToken(AccessTokens.getAccessToken(activity));
        mapView.setStyleUrl("mapbox://styles/mapbox/streets-v9");
        // The fragment's saved state is passed on so the MapView can restore its own from the same
        // bundle.
        mapView.onCreate(savedInstanceState);

        IconFactory iconFactory = IconFactory.getInstance(activity);
        Drawable icon = ContextCompat.getDrawable(activity, R.mipmap.geolocalize_1);
        // Only the default pin is tinted with the app's main color; category icons are used as
        // drawn.
        icon.setColorFilter(getResources().getColor(R.color.main), PorterDuff.Mode.SRC_IN);
        defaultIcon = iconFactory.fromDrawable(icon);
        drinkIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_drink));
        eatIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_eat));
        infoIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_info));
        travelIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_travel));
        stayIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_stay));
        seeIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_see));
        shopIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_shop));
        doIcon = iconFactory.fromDrawable(ContextCompat.getDrawable(activity, R.mipmap.marker_do));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its state into the fragment's bundle, which comes back to it through
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must get the fragment's lifecycle calls; resume, pause and view destruction
        // are forwarded here.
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
        // Destroyed with the fragment's view rather than the fragment, since the MapView lives in
        // that view.
        mapView.onDestroy();
    }

    @Override
    public void onComplete() {
        // Clears the host's reload request, so onResume will not reload again until it is set
        // anew.
        activity.reloadOnResume = false;
        // Once the map is ready, markers are redrawn at once; before that, the map is requested
        // and onMapReady draws them.
        if (mapboxMap != null) {
            addMarkers();
        } else {
            mapView.getMapAsync(this);
        }
        // Made visible because the marker query uses the search text and slide-menu filter.
        activity.searchView.setVisibility(View.VISIBLE);
        activity.menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        mapboxMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));

        // The camera moves only when the city has both center coordinates; otherwise the map keeps
        // its default view.
        if (activity.location.centerLat != null && activity.location.centerLng != null) {
            // Zoom 11 with no rotation or tilt, centered on the city.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(activity.location.centerLat, activity.location.centerLng))
                    .zoom(11)
                    .bearing(0)
                    .tilt(0)
                    .build();
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        // First drawing of markers; later ones come from onComplete.
        addMarkers();
    }

    private void addMarkers() {
        // Lookup and map annotations are cleared together, so each key in placesByMarker is a
        // marker now on the map.
        placesByMarker.clear();
        mapboxMap.removeAnnotations();
        PlacesDao placesDao = new PlacesDao(getActivity());
        // Same four inputs as LocationFragment's list query, so the map and the list show the same
        // places.
        ArrayList<PlaceMarker> markers = placesDao.getPlaceMarkers(
                activity.location, activity.slideMenu.getPlaceFilter(), activity.footerView.getFooterPlaceFilter(),
                activity.searchView.getSearchRequest());
        placesDao.close();
        for (PlaceMarker marker : markers) {
            com.mapbox.mapboxsdk.annotations.Icon icon;
            // Marker icon by place category id
            switch ((int) marker.category) {
                case 3:
                    icon = drinkIcon;
                    break;
                case 4:
                    icon = infoIcon;
                    break;
                case 5:
                    icon = doIcon;
                    break;
                case 6:
                    icon = eatIcon;
                    break;
                case 7:
                    icon = seeIcon;
                    break;
                case 8:
                    icon = shopIcon;
                    break;
                case 9:
                    icon = stayIcon;
                    break;
                case 10:
                    icon = travelIcon;
                    break;
                default:
                    icon = defaultIcon;
            }

            // Places missing either coordinate are skipped and never enter placesByMarker.
            if (marker.latitude != null && marker.longitude != null) {
                // The marker title comes from the place, and the returned Marker becomes the
                // lookup key.
                com.mapbox.mapboxsdk.annotations.Marker mapMarker = mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(marker.latitude, marker.longitude))
                        .icon(icon)
                        .title(marker.getTitle()));
                placesByMarker.put(mapMarker, marker);
            }
        }
        // Location display is switched on after every redraw, not only after the first one.
        mapboxMap.setMyLocationEnabled(true);
    }
}
