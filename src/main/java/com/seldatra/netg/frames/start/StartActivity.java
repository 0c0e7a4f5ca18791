package com.seldatra.netg.frames.start;

import android.os.Bundle;

import com.seldatra.netg.ActivityWithSTBR;
import com.seldatra.netg.AnimationHelper;
import com.seldatra.netg.LocalePrefs;
import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.frames.destination.DestinationActivity;
import com.seldatra.netg.tasks.Task;
import com.seldatra.netg.tasks.TaskError;
import com.seldatra.netg.tasks.TasksService;

/**
 * The launcher. A first launch shows the intro and downloads the first city; a later one checks for
 * updates. Either way the destinations screen follows, also after a failure.
 */
public class StartActivity extends ActivityWithSTBR {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        if (LocalePrefs.isFirstLaunch(this)) {
            AnimationHelper.fadeInSequence(findViewById(R.id.title), findViewById(R.id.subtitle),
                    findViewById(R.id.text), 1000);
            // A recreated activity keeps listening to the task that is already running.
            if (savedInstanceState == null) TasksService.startFirstCityTask(this);
        } else if (savedInstanceState == null) {
            TasksService.startTimedTask(this);
        }
    }

    @Override
    protected void onTaskReceived(Task task) {
        LocalePrefs.setFirstLaunch(this, false);
        openDestinations();
    }

    @Override
    protected void onTaskReceived(Task task, int progress) {
        ProgressDialog.updateProgress(this, getString(R.string.downloading), progress);
    }

    @Override
    protected void onTaskReceived(Task task, TaskError error) {
        ProgressDialog.dismissProgress(this);
        DialogUtils.showAlertWithCallback(this, getString(R.string.failed_to_load_locations),
                error.getMessage(), new StartContinueListener(this));
    }

    final void openDestinations() {
        DestinationActivity.start(this);
        finish();
    }
}
