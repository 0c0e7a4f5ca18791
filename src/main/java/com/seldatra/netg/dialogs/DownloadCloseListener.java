package com.seldatra.netg.dialogs;

import android.view.View;

class DownloadCancelOneListener implements View.OnClickListener {
    final DownloadMapsDialog dialog;

    DownloadCancelOneListener(DownloadMapsDialog dialog) {
        this.dialog = dialog;
    }
    /**
     * Only dismisses; no task starts.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
