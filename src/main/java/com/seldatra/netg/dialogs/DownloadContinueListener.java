/*
 * Handles the download button: hands the dialog's city to TasksService to start the offline map
 * download, then dismisses the dialog.
 */
package com.seldatra.netg.dialogs;

import android.view.View;

import com.seldatra.netg.tasks.TasksService;

class DownloadContinueListener implements View.OnClickListener {
    final DownloadMapsDialog dialog;

    DownloadContinueListener(DownloadMapsDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        TasksService.startOfflineMapDownloadTask(dialog.getActivity(), dialog.city);
        dialog.dismiss();
    }
}
