/*
 * Click listener that first calls the dialog's listener onContinue and then dismisses the dialog,
 * in that order.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class QuickTipConfirmListener implements View.OnClickListener {
    final QuickTipDialog dialog;

    QuickTipConfirmListener(final QuickTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onContinue();
        dialog.dismiss();
    }
}
