/*
 * Holds one download request until the main looper runs it. The task, context and outer listeners
 * are kept from posting until run hands them on.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.offline.OfflineMapManager;

/**
 * Posted by OfflineMapDownloadTask, so run() executes on the main thread.
 */
class OfflineMapDownloadRunnable implements Runnable {

    final OfflineMapDownloadTask task;
    final Context context;
    final ProgressListener progress;
    final CompletionListener listener;

    OfflineMapDownloadRunnable(OfflineMapDownloadTask task, Context context, ProgressListener progress,
            CompletionListener listener) {
        this.task = task;
        this.context = context;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void run() {
        // task.city is final, so reading it here gives the same city the task was built with.
        OfflineMapManager.startDownload(context, task.city, progress, listener);
    }

}
