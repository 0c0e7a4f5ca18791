package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.api.ResponseCallback;
import com.seldatra.netg.api.model.CountResponse;

/**
 * Records whether a city's count is positive, then either runs the next link or finishes the
 * chain.
 */
class UpdateCheckCallback implements ResponseCallback<CountResponse> {
    final UpdateCheckTask owner;
    final CompletionListener completion;
    final Context context;
    final ProgressListener progress;

    UpdateCheckCallback(UpdateCheckTask owner, CompletionListener completion, Context context, ProgressListener progress) {
        this.owner=owner;
        this.completion=completion;
        this.context=context;
        this.progress=progress;
    }

    @Override
    public void onResult(CountResponse countResponse) {
        // check for error
        if (countResponse.isFailed()) {

            // A failure ends the whole chain. Later cities are not checked and their flags stay
            // as they were.
            completion.onError(new TaskError(countResponse.getErrorMessage(context), null));

        } else {

            // update city row
            if (countResponse.count > 0) {

                this.owner.city.setNeedUpdate(context, true);

                // start next iteration or finish
                if (this.owner.next == null) {
                    // The last link reports full progress itself, because each link reports only
                    // its starting fraction.
                    progress.onProgress(1.0f);
                    completion.onComplete();
                } else {
                    this.owner.next.execute(context, progress, completion);
                }

            } else {

                this.owner.city.setNeedUpdate(context, false);

                // start next iteration or finish
                if (this.owner.next == null) {
                    progress.onProgress(1.0f);
                    completion.onComplete();
                } else {
                    this.owner.next.execute(context, progress, completion);
                }
            }
        }
    }
}
