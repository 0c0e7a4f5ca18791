/*
 * Sets up the small venue map once Mapbox hands over the map. It centres the camera on the place,
 * picks a marker icon from the place's category id, adds a marker titled with the place name and
 * turns on the device location display. The camera and marker steps are skipped when either
 * coordinate is null, but the icon is still built.
 */
package com.seldatra.netg.frames.venue;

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
    final VenueActivity activity;

    MapReadyCallback(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(final MapboxMap mapboxMap) {
        // Zoom 11 with zero bearing and tilt gives a flat, north-up view; without coordinates the
        // map keeps its default camera.
        if (activity.place.lat != null && activity.place.lng != null) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(activity.place.lat, activity.place.lng))
                    .zoom(11).bearing(0).tilt(0).build()));
        }

        IconFactory iconFactory = IconFactory.getInstance(activity);
        Drawable iconDrawable;
        // marker icon by category id
        switch ((int) activity.place.category.id) {
            case 3:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_drink);
                break;
            case 5:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_do);
                break;
            case 6:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_eat);
                break;
            case 7:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_see);
                break;
            case 8:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_shop);
                break;
            case 9:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_stay);
                break;
            case 10:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_travel);
                break;
            case 4:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.marker_info);
                break;
            // Any other id gets the generic pin tinted with the main colour; SRC_IN keeps the
            // pin's shape and replaces its colours.
            default:
                iconDrawable = ContextCompat.getDrawable(activity, R.mipmap.geolocalize_1);
                iconDrawable.setColorFilter(activity.getResources().getColor(R.color.main), PorterDuff.Mode.SRC_IN);
                break;
        }
        Icon icon = iconFactory.fromDrawable(iconDrawable);

        if (activity.place.lat != null && activity.place.lng != null) {
            mapboxMap.addMarker(new MarkerOptions()
                    .position(new LatLng(activity.place.lat, activity.place.lng))
                    .icon(icon).title(activity.place.getLocalizedName()));
        }

        // Shows the device location on the map alongside the venue marker.
        mapboxMap.setMyLocationEnabled(true);
    } }
