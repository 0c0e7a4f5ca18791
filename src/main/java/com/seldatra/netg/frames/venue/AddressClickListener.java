/*
 * Opens the map-choice dialog for the venue's place when the address text is tapped, reading the
 * place from the activity on each click.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

import com.seldatra.netg.dialogs.DialogUtils;

class AddressClickListener implements View.OnClickListener {
    final VenueActivity activity;

    AddressClickListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showMapChoice(activity, activity.place);
    }
}
