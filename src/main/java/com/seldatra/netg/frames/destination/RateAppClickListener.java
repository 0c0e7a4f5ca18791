package com.seldatra.netg.frames.destination;

import android.content.Context;
import android.view.View;

import com.seldatra.netg.AppHelper;

/**
 * Settings rate row; it passes the activity as a Context to AppHelper.shareApp.
 */
class RateAppClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    RateAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppHelper.shareApp((Context) fragment.activity);
    }

}
