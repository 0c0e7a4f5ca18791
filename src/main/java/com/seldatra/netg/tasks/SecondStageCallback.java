/*
 * Links the first and second stages of PackageRemoveTask. After MarkTask succeeds it runs
 * SweepTask, mapping its progress to the middle third, with ThirdStageCallback next. An error
 * skips the remaining stages and goes to the outer listener.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

class SecondStageCallback implements CompletionListener {
    final PackageRemoveTask owner;
    final Context context;
    final ProgressListener progress;
    final CompletionListener completion;

    SecondStageCallback(PackageRemoveTask owner, Context context, ProgressListener progress, CompletionListener completion) {
        this.owner=owner;
        this.context=context;
        this.progress=progress;
        this.completion=completion;
    }

    @Override
    public void onComplete() {
        new SweepTask().execute(context, new SecondStageProgress(this), new ThirdStageCallback(this));

    }

    @Override
    public void onError(TaskError error) {
        this.completion.onError(error);
    }
}
