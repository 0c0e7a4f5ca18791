package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.dialogs.DialogUtils;

class DialogClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    DialogClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the language dialog on the fragment's activity; no state changes here.
        DialogUtils.showLanguage(fragment.activity);
    }
}
