/*
 * Sends a tap on the back button through the activity's onBackPressed, so the result intent is set
 * before finishing.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VenueActivity activity;

    BackClickListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
