/*
 * Handles the get button: starts buying the city through Purchases.buy, and keeps the dialog and
 * FragmentManager that PurchaseResultCallback uses to report the outcome.
 */
package com.seldatra.netg.dialogs;

import android.app.FragmentManager;
import android.view.View;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.map.City;

class PurchaseGetListener implements View.OnClickListener {
    final PurchaseDialog dialog;
    final City city;
    final FragmentManager manager;

    PurchaseGetListener(PurchaseDialog dialog, City city, FragmentManager manager) {
        this.dialog = dialog;
        this.city = city;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        Purchases.buy(dialog.getActivity(), city, new PurchaseResultCallback(this));
    }
}
