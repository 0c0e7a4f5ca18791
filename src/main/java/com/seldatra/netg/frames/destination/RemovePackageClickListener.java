package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

/**
 * Row remove action: closes the row's SwipeLayout, shows a deleting progress dialog, then
 * starts the package remove task for this city.
 */
class RemovePackageClickListener implements View.OnClickListener {

    final DestinationAdapter adapter;
    final DestinationAdapter.DestinationViewHolder holder;
    final City destination;

    RemovePackageClickListener(DestinationAdapter adapter, DestinationAdapter.DestinationViewHolder holder, City destination) {
        this.adapter = adapter;
        this.holder = holder;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        holder.swipeLayout.close();
        ProgressDialog.showProgress(adapter.activity, adapter.activity.getString(R.string.deleting));
        TasksService.startPackageRemoveTask(adapter.activity, destination);
    }
}
