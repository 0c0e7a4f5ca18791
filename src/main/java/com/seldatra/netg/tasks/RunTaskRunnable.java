package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.offline.OfflineMapManager;

/**
 * Posted by MainThreadTaskRunner, so run() executes on the main thread.
 */
class RunTaskRunnable implements Runnable {

    final MainThreadTaskRunner runner;
    final Context context;
    final ProgressListener progress;
    final CompletionListener listener;

    RunTaskRunnable(MainThreadTaskRunner runner, Context context, ProgressListener progress,
            CompletionListener listener) {
        this.runner = runner;
        this.context = context;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void run() {
        OfflineMapManager.startDownload(context, runner.repository, progress, listener);
    }

}
