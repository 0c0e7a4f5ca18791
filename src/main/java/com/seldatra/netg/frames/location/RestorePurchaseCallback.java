/*
 * Reports the result of a purchase restore started by RestorePurchaseClickListener. Success and
 * error each show an alert, and finish dismisses the progress dialog that the click listener
 * opened.
 */
package com.seldatra.netg.frames.location;

import com.seldatra.netg.R;
import com.seldatra.netg.Purchases;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;

class RestorePurchaseCallback implements Purchases.PurchaseCallback {

    final RestorePurchaseClickListener listener;

    RestorePurchaseCallback(RestorePurchaseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty because the click listener already shows the progress.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        DialogUtils.showAlert(listener.fragment.activity, null,
                listener.fragment.getString(R.string.purchase_restored));
    }

    @Override
    public void onError(String title, String message) {
        DialogUtils.showAlert(listener.fragment.activity, title, message);
    }

    @Override
    public void onFinish() {
        ProgressDialog.dismissProgress(listener.fragment.getActivity());
    }
}
