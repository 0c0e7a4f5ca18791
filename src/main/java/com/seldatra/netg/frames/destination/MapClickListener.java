/*
 * Footer map handler: it switches the host activity to the MAP page and does nothing when MAP is
 * already the current frame state.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.frames.location.LocationPage;

class MapClickListener implements View.OnClickListener {

    final DestinationActivity activity;

    MapClickListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.frameState != LocationPage.MAP) {
            activity.setFrameState(LocationPage.MAP);
        }
    }
}
