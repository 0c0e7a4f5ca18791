/*
 * Builds the info window shown for a map marker, with a bold title and a button. The button's
 * MarkerClickListener opens the matching place. The fragment is kept so the listener can look the
 * marker up in placesByMarker.
 */
package com.seldatra.netg.frames.map;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.R;
import com.seldatra.netg.frames.location.MapFragment;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class MapInfoWindowAdapter implements MapboxMap.InfoWindowAdapter {

    private LayoutInflater inflater;

    MapFragment fragment;

    public MapInfoWindowAdapter(MapFragment fragment) {
        inflater = fragment.getActivity().getLayoutInflater();
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view with no parent is inflated on every call, so each window gets its own
        // listener bound to its marker.
        View v = inflater.inflate(R.layout.marker_info, null);
        TextView text = (TextView) v.findViewById(R.id.text);
        AppHelper.applyBoldFont(fragment.getActivity(), text);
        text.setText(marker.getTitle());
        v.findViewById(R.id.button).setOnClickListener(new MarkerClickListener(this, marker));
        return v;
    }
}
