package com.seldatra.netg.tasks;

class FinalCallback implements CompletionListener {
    final ThirdStageCallback callback;

    FinalCallback(ThirdStageCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onComplete() {
        // The download time is reset to 0 on both outcomes.
        this.callback.stage.owner.city.setDownloadAt(this.callback.stage.context, 0l);
        this.callback.stage.completion.onComplete();
    }

    /**
     * A final-stage error also clears the map downloaded flag, yet still ends the sequence through
     * onComplete.
     */
    @Override
    public void onError(TaskError error) {
        this.callback.stage.owner.city.setDownloadAt(this.callback.stage.context, 0l);
        this.callback.stage.owner.city.setMapDownloaded(this.callback.stage.context, false);
        this.callback.stage.completion.onComplete();
    }
}
