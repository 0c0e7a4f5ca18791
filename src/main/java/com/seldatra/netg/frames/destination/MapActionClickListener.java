package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

/**
 * Download-map button. A city with its map downloaded shows a deleting dialog and starts the
 * offline map delete task; any other city gets the download-maps dialog.
 */
class MapActionClickListener implements View.OnClickListener {

    final DestinationAdapter adapter;
    final DestinationAdapter.DestinationViewHolder holder;
    final City destination;

    MapActionClickListener(DestinationAdapter adapter, DestinationAdapter.DestinationViewHolder holder, City destination) {
        this.adapter = adapter;
        this.holder = holder;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        holder.swipeLayout.close();
        // This branch must agree with the label onBindViewHolder sets, which is also chosen by
        // isMapDownloaded.
        if (destination.isMapDownloaded(adapter.activity)) {
            ProgressDialog.showProgress(adapter.activity, adapter.activity.getString(R.string.deleting));
            TasksService.startOfflineMapDeleteTask(adapter.activity, destination);
        } else {
            DialogUtils.showDownloadMaps(adapter.activity, destination);
        }
    }
}
