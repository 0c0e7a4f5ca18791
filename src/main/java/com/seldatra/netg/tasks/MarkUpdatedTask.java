package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.map.City;

/**
 * Stamps the repository's last-open time when the wrapped task succeeds, then passes the result
 * on.
 */
class MarkUpdatedTask implements CompletionListener {

    final FirstBookTask loader;
    final City repository;
    final Context context;
    final CompletionListener listener;

    MarkUpdatedTask(FirstBookTask loader, City repository, Context context,
            CompletionListener listener) {
        this.loader = loader;
        this.repository = repository;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete() {

        // The time is stored before the listener runs, so the listener already sees it. Errors
        // leave the repository untouched.
        repository.setLastOpen(context, AppHelper.currentTimeSeconds());
        listener.onComplete();

    }

    @Override
    public void onError(TaskError error) {
        listener.onError(error);
    }

}
