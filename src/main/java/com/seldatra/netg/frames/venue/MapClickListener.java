/*
 * Opens the full map activity for the venue's place when the small map preview is tapped.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

import com.seldatra.netg.frames.map.MapActivity;

class MapClickListener implements View.OnClickListener {
    final VenueActivity activity;

    MapClickListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapActivity.launch(activity, activity.place);
    }
}
