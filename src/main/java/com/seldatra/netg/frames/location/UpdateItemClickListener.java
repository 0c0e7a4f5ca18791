package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.TasksService;

class UpdateItemClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final City guide;

    UpdateItemClickListener(SettingsFragment fragment, City guide) {
        this.fragment = fragment;
        this.guide = guide;
    }

    @Override
    public void onClick(View view) {
        // Shows an updating progress and then starts the city update for this guide. Nothing here
        // dismisses the progress.
        ProgressDialog.showProgress(fragment.activity,
                fragment.activity.getString(R.string.updating));
        TasksService.startCityUpdateTask(fragment.activity, guide);
    }
}
