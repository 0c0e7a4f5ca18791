package com.seldatra.netg.dialogs;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.seldatra.netg.Purchases;

/**
 * Bridges purchase results to the purchase dialog: success reveals its get button, failure shows
 * an alert and closes it.
 */
class PurchaseCallbacks implements Purchases.PurchaseCallback {
    final PurchaseDialog dialog;
    final FragmentManager fragmentManager;

    PurchaseCallbacks(final PurchaseDialog dialog, final FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onStart() {
        // nothing
    }

    @Override
    public void onSuccess() {
        // The button becomes visible only once the purchase flow reports success.
        dialog.getButton.setVisibility(View.VISIBLE);
        ProgressDialog.dismissProgress(dialog.getActivity());
    }

    @Override
    public void onError(String title, String message) {
        // The alert goes through the manager passed in, so it does not depend on the purchase
        // dialog dismissed below.
        DialogUtils.showAlert(fragmentManager, title, message);
        // getActivity() is read before the dialog is removed. A refusal comes while the dialog's
        // view is still being built, before it has its window and before the progress shown with
        // it is added, so the dialog is removed through a transaction and the progress once the
        // pending transactions have run.
        new Handler(Looper.getMainLooper()).post(new ProgressDismissRunnable(dialog.getActivity()));
        fragmentManager.beginTransaction().remove(dialog).commit();
    }

    @Override
    public void onFinish() {
        // nothing
    }
}
