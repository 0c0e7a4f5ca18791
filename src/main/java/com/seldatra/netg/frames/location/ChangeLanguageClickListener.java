/*
 * Opens the language dialog on the settings fragment's activity each time the bound view is
 * clicked.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.dialogs.DialogUtils;

class ChangeLanguageClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    ChangeLanguageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showLanguage(fragment.activity);
    }
}
