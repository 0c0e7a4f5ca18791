/*
 * Listens to the footer heart button and switches the host activity to the FAVORITE page; a tap
 * while that page is already current does nothing.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

class FavoriteButtonListener implements View.OnClickListener {

    final LocationActivity activity;

    FavoriteButtonListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.frameState != LocationPage.FAVORITE) {
            activity.setFrameState(LocationPage.FAVORITE);
        }
    }
}
