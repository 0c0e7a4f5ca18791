/*
 * Settings row click handler that shares the app by passing the fragment's activity to
 * AppHelper.shareApp.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.AppHelper;

class ShareAppClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    ShareAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The activity is read when the click happens, not when the listener is built.
        AppHelper.shareApp(fragment.activity);
    }
}
