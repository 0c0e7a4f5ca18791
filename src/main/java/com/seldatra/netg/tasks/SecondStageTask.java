package com.seldatra.netg.tasks;

import android.content.Context;

/**
 * Runs after the chapter fetch: starts the items fetch. The outer progress and listener are kept
 * so a following link reports through them.
 */
class SecondStageTask implements CompletionListener {

    final WeightedTaskChain owner;
    final Context context;
    final ProgressListener progress;
    final long startTime;
    final CompletionListener listener;

    SecondStageTask(WeightedTaskChain owner, Context context, ProgressListener progress,
            long startTime, CompletionListener listener) {
        this.owner = owner;
        this.context = context;
        this.progress = progress;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onComplete() {

        ItemsFetchTask task = new ItemsFetchTask(owner.repository);
        SecondStageProgress2 progress2 = new SecondStageProgress2(this);
        SecondStageCompletion completion2 = new SecondStageCompletion(this);

        task.execute(context, progress2, completion2);
    }

    @Override
    public void onError(TaskError error) {
        listener.onError(error);
    }

}
