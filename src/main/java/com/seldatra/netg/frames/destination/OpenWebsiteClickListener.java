/*
 * A tap opens a fixed web page through AppHelper.openUrl, on the activity held by the settings
 * fragment.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.AppHelper;

class OpenWebsiteClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    OpenWebsiteClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openUrl(fragment.activity, "http://publisher.example/travel-guide-apps");
    }

}
