package com.seldatra.netg.frames.map;

import android.view.View;

import com.seldatra.netg.frames.venue.VenueActivity;
import com.seldatra.netg.map.PlaceMarker;
import com.mapbox.mapboxsdk.annotations.Marker;

class MarkerClickListener implements View.OnClickListener {

    final MapInfoWindowAdapter adapter;
    final Marker marker;

    MarkerClickListener(MapInfoWindowAdapter adapter, Marker marker) {
        this.adapter = adapter;
        this.marker = marker;
    }

    @Override
    public void onClick(View view) {
        // Markers missing from placesByMarker are ignored. The venue opens with a null location,
        // unlike taps in the list.
        PlaceMarker pm = adapter.fragment.placesByMarker.get(marker);
        if (pm != null)
            VenueActivity.openVenue(adapter.fragment.getActivity(), null, pm);
    }
}
