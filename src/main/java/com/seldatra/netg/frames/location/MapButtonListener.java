/*
 * Footer map-button listener that switches the host to the MAP page and does nothing when the map
 * is already the current page.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

class MapButtonListener implements View.OnClickListener {

    final LocationActivity activity;

    MapButtonListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.frameState != LocationPage.MAP) {
            activity.setFrameState(LocationPage.MAP);
        }
    }
}
