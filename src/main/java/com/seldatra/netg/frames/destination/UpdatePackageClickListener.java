package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

/**
 * Row update action: closes the row's SwipeLayout, shows an updating progress dialog, then
 * starts a city update for this city.
 */
class UpdatePackageClickListener implements View.OnClickListener {

    final DestinationAdapter adapter;
    final DestinationAdapter.DestinationViewHolder holder;
    final City destination;

    UpdatePackageClickListener(DestinationAdapter adapter, DestinationAdapter.DestinationViewHolder holder, City destination) {
        this.adapter = adapter;
        this.holder = holder;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        holder.swipeLayout.close();
        ProgressDialog.showProgress(adapter.activity, adapter.activity.getString(R.string.updating));
        TasksService.startCityUpdateTask(adapter.activity, destination);
    }
}
