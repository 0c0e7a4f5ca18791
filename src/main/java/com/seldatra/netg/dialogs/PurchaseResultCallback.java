/*
 * Reports the outcome of a purchase started by PurchaseGetListener. It shows an alert through the
 * saved FragmentManager on success or error, and dismisses the purchase dialog on finish.
 */
package com.seldatra.netg.dialogs;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.R;

class PurchaseResultCallback implements Purchases.PurchaseCallback {
    final PurchaseGetListener parent;
    PurchaseResultCallback(PurchaseGetListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        DialogUtils.showAlert(parent.manager, parent.dialog.getString(R.string.purchase_is_made), null);
    }

    @Override
    public void onError(String title, String message) {
        DialogUtils.showAlert(parent.manager, title, message);
    }

    @Override
    public void onFinish() {
        parent.dialog.dismiss();
    }
}
