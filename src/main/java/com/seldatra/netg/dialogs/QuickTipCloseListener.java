/*
 * Click listener that dismisses the quick tip dialog it was built with, without calling the
 * dialog's listener.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class QuickTipCloseListener implements View.OnClickListener {
    final QuickTipDialog dialog;

    QuickTipCloseListener(final QuickTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
