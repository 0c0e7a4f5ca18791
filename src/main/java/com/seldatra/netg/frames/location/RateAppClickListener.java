package com.seldatra.netg.frames.location;

import android.content.Context;
import android.view.View;

import com.seldatra.netg.AppHelper;

class RateAppClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    RateAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Calls shareApp, passing the fragment's activity as a Context.
        AppHelper.shareApp((Context) fragment.activity);
    }
}
