/*
 * Click handler that dismisses the DownloadMapsDialog given at construction and does nothing more.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener {
    final DownloadMapsDialog dialog;

    DownloadCloseListener(DownloadMapsDialog dialog) {
        this.dialog = dialog;
    }
    /**
     * Only dismisses; no task starts.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
