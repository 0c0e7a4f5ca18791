/*
 * Shows a progress dialog, then starts a purchase restore; its RestoreCallback reports the outcome
 * and dismisses that dialog when it finishes.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.dialogs.ProgressDialog;

class RestorePurchaseClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    RestorePurchaseClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog.showProgress(fragment.activity);
        Purchases.restorePurchases(fragment.activity, new RestoreCallback(this));
    }
}
