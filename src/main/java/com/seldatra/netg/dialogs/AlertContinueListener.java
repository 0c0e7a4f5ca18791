/*
 * Handles the alert's continue button: calls the fragment's callback when one is set, then closes
 * the dialog.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class AlertContinueListener implements View.OnClickListener {
    final CJAlertDialogFragment fragment;

    AlertContinueListener(CJAlertDialogFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onContinue();
        }
        fragment.dismiss();
    }
}
