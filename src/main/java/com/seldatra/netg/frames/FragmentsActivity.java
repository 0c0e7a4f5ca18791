/*
 * Base activity that records which location page is shown and turns task callbacks into page
 * reloads, alerts and progress dialog updates. Subclasses supply reloadContent, refreshContent and
 * showTaskProgress, and the task callbacks here call them. frameState survives activity recreation
 * through the saved instance state bundle under the key "frameState". setFrameState and
 * onFilterChanged change only flags and state, and setFrameState then calls onComplete.
 */
package com.seldatra.netg.frames;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.seldatra.netg.ActivityWithSTBR;
import com.seldatra.netg.Completable;
import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;
import com.seldatra.netg.dialogs.ProgressDialog;
import com.seldatra.netg.frames.location.LocationPage;
import com.seldatra.netg.tasks.ChainStartTask;
import com.seldatra.netg.tasks.CityUpdateTask;
import com.seldatra.netg.tasks.OfflineMapDownloadTask;
import com.seldatra.netg.tasks.PackageRemoveTask;
import com.seldatra.netg.tasks.Task;
import com.seldatra.netg.tasks.TaskError;
import com.seldatra.netg.tasks.WeightedTaskChain;

public abstract class FragmentsActivity extends ActivityWithSTBR implements Completable {
    /**
     * Set back to true by setFrameState and onFilterChanged; nothing in this class clears it.
     */
    public boolean reloadOnResume = true;
    public LocationPage frameState = LocationPage.MAIN;
    public boolean updateRequired = true;
    public FrameLayout contentFrame;

    public abstract void reloadContent();

    public abstract void refreshContent();

    public abstract void showTaskProgress(long cityId, int progress);

    /**
     * Both flags are set before onComplete runs, so whatever onComplete does already sees the new
     * page flagged for an update and a reload.
     */
    public void setFrameState(LocationPage state) {
        this.frameState = state;
        this.updateRequired = true;
        this.reloadOnResume = true;
        this.onComplete();
    }

    /**
     * The slide menu's category changed: the current page is due for a reload.
     */
    public void onFilterChanged() {
        this.reloadOnResume = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start, and frameState keeps its MAIN default.
        if (savedInstanceState != null) {
            this.frameState = (LocationPage) savedInstanceState.getSerializable("frameState");

            // A bundle without the key, or one holding null, yields null here, so MAIN is used
            // instead.
            if(this.frameState == null) {
                this.frameState = LocationPage.MAIN;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle toSave) {
        super.onSaveInstanceState(toSave);
        toSave.putSerializable("frameState", this.frameState);
    }

    @Override
    protected void onTaskReceived(Task task) {
        // The page is reloaded on any task result before the progress dialog goes away.
        this.reloadContent();
        ProgressDialog.dismissProgress(this);
    }

    @Override
    protected void onTaskReceived(Task task, TaskError error) {
        this.reloadContent();

        // The alert title depends on the task type, and any other type gets the generic failed
        // title; ChainStartTask is tested before WeightedTaskChain, so a task of both types gets
        // the update title.
        if (task instanceof ChainStartTask) {
            DialogUtils.showAlert(this, getString(R.string.update_failed), error.getMessage());
        } else if (task instanceof WeightedTaskChain) {
            DialogUtils.showAlert(this, getString(R.string.failed_to_load_locations), error.getMessage());
        } else {
            DialogUtils.showAlert(this, getString(R.string.failed), error.getMessage());
        }

        ProgressDialog.dismissProgress(this);
    }

    @Override
    protected void onTaskReceived(final Task task, final int progress) {
        // ChainStartTask and CityUpdateTask share the updating title, PackageRemoveTask shows the
        // deleting dialog without a progress value, and task types not listed here are ignored.
        if (task instanceof ChainStartTask) {
            ProgressDialog.updateProgress(this, getString(R.string.updating), progress);
        } else if (task instanceof CityUpdateTask) {
            ProgressDialog.updateProgress(this, getString(R.string.updating), progress);
        } else if (task instanceof PackageRemoveTask) {
            ProgressDialog.showProgress(this, getString(R.string.deleting));
        } else if (task instanceof WeightedTaskChain) {
            ProgressDialog.updateProgress(this, getString(R.string.downloading), progress);
        } else if (task instanceof OfflineMapDownloadTask) {
            // Offline map downloads report progress against their city id instead of the shared
            // dialog.
            this.showTaskProgress(((OfflineMapDownloadTask) task).city.id, progress);
        }
    }
}
