/*
 * Footer heart handler: it switches the host activity to the FAVORITE page and does nothing when
 * FAVORITE is already the current frame state.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.frames.location.LocationPage;

class FavoriteClickListener implements View.OnClickListener {

    final DestinationActivity activity;

    FavoriteClickListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.frameState != LocationPage.FAVORITE) {
            activity.setFrameState(LocationPage.FAVORITE);
        }
    }
}
