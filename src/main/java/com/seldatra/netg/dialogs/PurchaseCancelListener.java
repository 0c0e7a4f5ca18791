/*
 * Handles the cancel button by dismissing the purchase dialog without starting a purchase.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class PurchaseCancelListener implements View.OnClickListener {
    final PurchaseDialog dialog;

    PurchaseCancelListener(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
