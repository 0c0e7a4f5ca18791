/*
 * Footer logo handler: it switches the host activity to the MAIN page and does nothing when MAIN
 * is already the current frame state.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.frames.location.LocationPage;

class LogoClickListener implements View.OnClickListener {

    final DestinationActivity activity;

    LogoClickListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.frameState != LocationPage.MAIN) {
            activity.setFrameState(LocationPage.MAIN);
        }
    }
}
