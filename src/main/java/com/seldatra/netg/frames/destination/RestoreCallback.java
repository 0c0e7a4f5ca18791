/*
 * Reports the result of a purchase restore started by RestorePurchaseClickListener. Success shows
 * a restored alert, and an error shows the given title and message. onFinish dismisses the
 * progress dialog that the click showed first.
 */
package com.seldatra.netg.frames.destination;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;

class RestoreCallback implements Purchases.PurchaseCallback {

    final RestorePurchaseClickListener restoreListener;

    RestoreCallback(RestorePurchaseClickListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    /**
     * Nothing to do at start: the click listener already showed the progress dialog.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        DialogUtils.showAlert(restoreListener.fragment.activity, null,
                restoreListener.fragment.getString(R.string.purchase_restored));
    }

    @Override
    public void onError(String title, String message) {
        DialogUtils.showAlert(restoreListener.fragment.activity, title, message);
    }

    @Override
    public void onFinish() {
        ProgressDialog.dismissProgress(restoreListener.fragment.getActivity());
    }
}
