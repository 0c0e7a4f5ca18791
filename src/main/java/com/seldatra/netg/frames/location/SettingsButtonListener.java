/*
 * Footer gear-button listener that switches the host to the SETTINGS page and does nothing when
 * settings is already the current page.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

class SettingsButtonListener implements View.OnClickListener {

    final LocationActivity activity;

    SettingsButtonListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.frameState != LocationPage.SETTINGS) {
            activity.setFrameState(LocationPage.SETTINGS);
        }
    }
}
