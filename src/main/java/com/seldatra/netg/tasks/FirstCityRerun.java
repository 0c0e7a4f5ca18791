package com.seldatra.netg.tasks;

import android.content.Context;

/**
 * Continues a load once a first stage finishes: onComplete starts a new FirstCityTask that reports
 * progress through FirstCityRerunProgress and ends at the listener.
 */
class FirstCityRerun implements CompletionListener {

    final FirstCityTask loader;
    final Context context;
    final ProgressListener progress;
    final CompletionListener listener;

    FirstCityRerun(FirstCityTask loader, Context context, ProgressListener progress,
            CompletionListener listener) {
        this.loader = loader;
        this.context = context;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        new FirstCityTask().execute(context, new FirstCityRerunProgress(this), listener);
    }

    @Override
    public void onError(TaskError error) {
        listener.onError(error);
    }

}
