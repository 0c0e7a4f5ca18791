package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.AppHelper;

/**
 * Settings share row; it shares the app through AppHelper.shareApp.
 */
class ShareAppClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    ShareAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppHelper.shareApp(fragment.activity);
    }

}
