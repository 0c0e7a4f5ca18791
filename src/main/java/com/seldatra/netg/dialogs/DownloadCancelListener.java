package com.seldatra.netg.dialogs;

import android.view.View;

class DownloadCancelTwoListener implements View.OnClickListener {
    final DownloadMapsDialog dialog;

    DownloadCancelTwoListener(DownloadMapsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same as cancel_button1: dismiss only.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
