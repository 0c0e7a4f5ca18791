/*
 * Restores past purchases on click, showing a progress dialog first. RestorePurchaseCallback later
 * reports the result and dismisses that progress in onFinish.
 */
package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.dialogs.ProgressDialog;

class RestorePurchaseClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    RestorePurchaseClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog.showProgress(fragment.activity);
        Purchases.restorePurchases(fragment.activity, new RestorePurchaseCallback(this));
    }
}
