package com.seldatra.netg.tasks;

import android.content.Context;

/**
 * Runs after the places fetch: starts the items fetch. The outer progress and listener are kept
 * so a following link reports through them.
 */
class PlacePhotosStage implements CompletionListener {

    final WeightedTaskChain owner;
    final Context context;
    final ProgressListener progress;
    final long startTime;
    final CompletionListener listener;

    PlacePhotosStage(WeightedTaskChain owner, Context context, ProgressListener progress,
            long startTime, CompletionListener listener) {
        this.owner = owner;
        this.context = context;
        this.progress = progress;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onComplete() {

        new ItemsFetchTask(owner.city).execute(context, new PlacePhotosProgress(this),
                new PlacePhotosCompletion(this));
    }

    @Override
    public void onError(TaskError error) {
        listener.onError(error);
    }

}
