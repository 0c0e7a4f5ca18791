package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.frames.location.LocationPage;

class SettingsClickListener implements View.OnClickListener {

    final DestinationActivity activity;

    SettingsClickListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the gear while already on SETTINGS does nothing. setFrameState runs only on a
        // real tab change.
        if (activity.frameState != LocationPage.SETTINGS) {
            activity.setFrameState(LocationPage.SETTINGS);
        }
    }
}
