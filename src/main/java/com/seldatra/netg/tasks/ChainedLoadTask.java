package com.seldatra.netg.tasks;

import android.content.Context;

/**
 * Continues a load once a first stage finishes: onComplete starts a new FirstBookTask that reports
 * progress through FirstStageProgress2 and ends at the listener.
 */
class ChainedLoadTask implements CompletionListener {

    final FirstBookTask loader;
    final Context context;
    final ProgressListener progress;
    final CompletionListener listener;

    ChainedLoadTask(FirstBookTask loader, Context context, ProgressListener progress,
            CompletionListener listener) {
        this.loader = loader;
        this.context = context;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        FirstStageProgress2 progress2 = new FirstStageProgress2(this);
        new FirstBookTask().execute(context, progress2, listener);
    }

    @Override
    public void onError(TaskError error) {
        listener.onError(error);
    }

}
