/*
 * Opens a fixed travel guide apps web page through AppHelper, using the settings fragment's
 * activity, whenever the bound view is clicked.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.AppHelper;

class OpenWebsiteClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    OpenWebsiteClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppHelper.openUrl(fragment.activity, "http://travel-guides.example/travel-guide-apps");
    }
}
