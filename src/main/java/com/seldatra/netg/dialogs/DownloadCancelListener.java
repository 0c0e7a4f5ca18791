package com.seldatra.netg.dialogs;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {
    final DownloadMapsDialog dialog;

    DownloadCancelListener(DownloadMapsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same as the close cross (cancel_button1): dismiss only.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
