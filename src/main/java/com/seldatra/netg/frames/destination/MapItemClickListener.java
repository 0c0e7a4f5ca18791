package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

/**
 * Settings map row, with the same rule as MapActionClickListener. A downloaded map shows a deleting
 * dialog and starts the offline map delete task; others get the download-maps dialog.
 */
class MapItemClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final City destination;

    MapItemClickListener(SettingsFragment fragment, City destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        if (destination.isMapDownloaded(fragment.activity)) {
            ProgressDialog.showProgress(fragment.activity, fragment.activity.getString(R.string.deleting));
            TasksService.startOfflineMapDeleteTask(fragment.activity, destination);
        } else {
            DialogUtils.showDownloadMaps(fragment.activity, destination);
        }
    }

}
