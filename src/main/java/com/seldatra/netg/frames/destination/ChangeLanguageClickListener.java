/*
 * Settings click handler: a tap opens the language dialog through DialogUtils, on the activity
 * held by the given settings fragment.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.dialogs.DialogUtils;

class ChangeLanguageClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    ChangeLanguageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showLanguage(fragment.activity);
    }

}
