/*
 * Opens the URL bound to one site button through AppHelper.openUrl; populateViews creates one
 * listener per entry in the place's sites list.
 */
package com.seldatra.netg.frames.venue;

import android.view.View;

import com.seldatra.netg.AppHelper;

class SiteLinkListener implements View.OnClickListener {
    final VenueActivity activity;
    final String url;

    SiteLinkListener(VenueActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openUrl(activity, url);
    }
}
