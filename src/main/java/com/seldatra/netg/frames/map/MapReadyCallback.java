/*
 * Sets up the map once Mapbox reports it ready, using the place held by MapActivity. It centers
 * the camera on the place, picks a marker icon from the place's category and adds a titled marker
 * there. It then turns on the user's location layer. Places without both coordinates get no camera
 * move and no marker, but the icon is still built and location is still enabled.
 */
package com.seldatra.netg.frames.map;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.seldatra.netg.R;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {

    final MapActivity activity;

    MapReadyCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(MapboxMap map) {
        // Both lat and lng must be non-null. With either missing, the camera is not moved at all.
        if (activity.place.lat != null && activity.place.lng != null) {
            // Zoom 11 with zero bearing and zero tilt gives a flat, north-up view centered on the
            // place.
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(activity.place.lat, activity.place.lng))
                    .zoom(11)
                    .bearing(0)
                    .tilt(0)
                    .build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }

        IconFactory iconFactory = IconFactory.getInstance(activity);
        Drawable drawable;
        // The category id is cast to int for the switch. Ids 3 to 10 each map to their own marker
        // image.
        switch((int) activity.place.category.id) {
            case 3: // Drink
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_drink);
                break;
            case 4: // Info
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_info);
                break;
            case 5: // Do
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_do);
                break;
            case 6: // Eat
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_eat);
                break;
            case 7: // See
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_see);
                break;
            case 8: // Shop
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_shop);
                break;
            case 9: // Stay
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_stay);
                break;
            case 10: // Travel
                drawable = ContextCompat.getDrawable(activity, R.mipmap.marker_travel);
                break;
            // Any other id, for example 2 or 11, falls back to the generic pin tinted with the
            // main color. SRC_IN keeps the pin's shape and replaces its colors.
            default:
                drawable = ContextCompat.getDrawable(activity, R.mipmap.geolocalize_1);
                drawable.setColorFilter(activity.getResources().getColor(R.color.main), PorterDuff.Mode.SRC_IN);
        }
        Icon icon = iconFactory.fromDrawable(drawable);

        if (activity.place.lat != null && activity.place.lng != null) {
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(activity.place.lat, activity.place.lng))
                    .icon(icon)
                    .title(activity.place.getLocalizedName()));
        }

        // Enabled whether or not a marker was added.
        map.setMyLocationEnabled(true);
    }
}
