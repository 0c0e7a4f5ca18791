/*
 * Passes the per-city check chain's progress on to the timed task's outer listener, which it
 * reaches through the download stage.
 */
package com.seldatra.netg.tasks;

class UpdateCheckProgress implements ProgressListener {
    final UpdateCheckStage callback;

    UpdateCheckProgress(UpdateCheckStage callback) {
        this.callback=callback;
    }

    @Override
    public void onProgress(float fraction) {
        // Last third: 0 becomes 0.667 and 1 becomes 1.0.
        this.callback.stage.progress.onProgress(fraction/3+0.6666667f);
    }
}
