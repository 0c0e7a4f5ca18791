/*
 * Starts the timed refresh. It records the start time in seconds, then runs CheckLocationTask with
 * progress in the first third and DownloadStage next.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.AppHelper;

public class TimedTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {
        long updateAt = AppHelper.currentTimeSeconds();

        progress.onProgress(0f);

        new CheckLocationTask().execute(context, new ProgressScaler(this, progress), new DownloadStage(this, context, progress, updateAt, completion));
    }

}
