/*
 * Opens the venue screen for the row's Favorite when its sliding panel is clicked, passing the
 * adapter's activity and that activity's current location.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.frames.venue.VenueActivity;
import com.seldatra.netg.map.Favorite;

class VenueClickListener implements View.OnClickListener {

    final LocationAdapter adapter;
    final Favorite venue;

    VenueClickListener(LocationAdapter adapter, Favorite venue) {
        this.adapter = adapter;
        this.venue = venue;
    }

    @Override
    public void onClick(View v) {
        VenueActivity.openVenue(adapter.activity, adapter.activity.location, venue);
    }
}
