package com.seldatra.netg.frames.destination;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

/**
 * Settings update row. It shows an updating dialog and starts a city update, the same as the
 * row's update action.
 */
class UpdateItemClickListener implements View.OnClickListener {


    final SettingsFragment fragment;
    final City destination;

    UpdateItemClickListener(SettingsFragment fragment, City destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog.showProgress(fragment.activity, fragment.activity.getString(R.string.updating));
        TasksService.startCityUpdateTask(fragment.activity, destination);
    }
}
