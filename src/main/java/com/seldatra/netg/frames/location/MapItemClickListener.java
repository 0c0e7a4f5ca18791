package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

class MapItemClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final City guide;

    MapItemClickListener(SettingsFragment fragment, City guide) {
        this.fragment = fragment;
        this.guide = guide;
    }

    @Override
    public void onClick(View view) {
        // A guide with its map downloaded starts the offline map delete task under a deleting
        // progress. Any other guide gets the download maps dialog instead.
        if (guide.isMapDownloaded(fragment.activity)) {
            ProgressDialog.showProgress(fragment.activity,
                    fragment.activity.getString(R.string.deleting));
            // Nothing here dismisses the progress.
            TasksService.startOfflineMapDeleteTask(fragment.activity, guide);
        }
        else
            DialogUtils.showDownloadMaps(fragment.activity, guide);
    }
}
