/*
 * Feeds every touch on the image pager to the activity's gesture detector, which turns single taps
 * into gallery launches.
 */
package com.seldatra.netg.frames.venue;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final VenueActivity activity;

    GestureTouchListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the pager still scrolls between photos.
        return false; }
}
