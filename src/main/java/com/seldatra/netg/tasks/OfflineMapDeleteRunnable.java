/*
 * Runs on the main thread, posted by OfflineMapDeleteTask. It hands the task's city and both
 * listeners to OfflineMapManager.deleteOfflineMap and reports no progress or completion itself.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.offline.OfflineMapManager;

class OfflineMapDeleteRunnable implements Runnable {
    final OfflineMapDeleteTask owner;
    final Context context;
    final ProgressListener progress;
    final CompletionListener completion;

    OfflineMapDeleteRunnable(OfflineMapDeleteTask owner, Context context, ProgressListener progress, CompletionListener completion) {
        this.owner=owner;
        this.context=context;
        this.progress=progress;
        this.completion=completion;
    }

    @Override
    public void run() {
        OfflineMapManager.deleteOfflineMap(this.context, this.owner.city, this.progress, this.completion);
    }
}
