package com.seldatra.netg.frames.destination;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.dialogs.QuickTipDialog;
import com.seldatra.netg.tasks.TasksService;

/**
 * Runs once the quick tip is accepted. The downloading dialog is shown before the city download
 * task starts for the tapped city.
 */
class DownloadConfirmListener implements QuickTipDialog.QuickTipCallback {

    final DestinationClickListener clickListener;

    DownloadConfirmListener(DestinationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onContinue() {
        ProgressDialog.showProgress(clickListener.adapter.activity, clickListener.adapter.activity.getString(R.string.downloading));
        TasksService.startCityDownloadTask(clickListener.adapter.activity, clickListener.destination);
    }
}
