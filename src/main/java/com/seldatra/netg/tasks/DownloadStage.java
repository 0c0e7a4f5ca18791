/*
 * Second step of TimedTask: when CheckLocationTask succeeds it runs ItemsTask and passes
 * UpdateCheckStage as the next step. Any error goes straight to the outer listener, so no later
 * step runs.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

class DownloadStage implements CompletionListener {
    private final TimedTask owner;
    final Context context;
    final ProgressListener progress;
    /**
     * Time in seconds taken before the first step; UpdateCheckStage later stores it as the cities
     * update time.
     */
    final long startTime;
    final CompletionListener completion;

    DownloadStage(TimedTask owner, Context context, ProgressListener progress, long startTime, CompletionListener completion) {
        this.owner=owner;
        this.context=context;
        this.progress=progress;
        this.startTime=startTime;
        this.completion=completion;
    }

    @Override
    public void onComplete() {

        // Photo progress fills the middle third. Success continues with the update checks.
        new ItemsTask().execute(context, new ProgressOffset(this), new UpdateCheckStage(this));

    }

    @Override
    public void onError(TaskError error) {
        this.completion.onError(error);
    }
}
