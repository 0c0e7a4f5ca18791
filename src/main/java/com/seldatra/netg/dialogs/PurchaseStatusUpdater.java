/*
 * Takes the price it is given and writes it onto the dialog's get button, after the localized get_
 * string and a space.
 */
package com.seldatra.netg.dialogs;

import com.seldatra.netg.R;
import com.seldatra.netg.Purchases;

class PurchaseStatusUpdater implements Purchases.PriceCallback {
    final PurchaseDialog dialog;

    PurchaseStatusUpdater(final PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPrice(final String price) {
        dialog.getButton.setText(dialog.getResources().getString(R.string.get_) + " " + price);
    }
}
