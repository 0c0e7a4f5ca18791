/*
 * Maps ItemsTask progress into the middle third of TimedTask: 0 becomes about 0.333, and 1 about
 * 0.667.
 */
package com.seldatra.netg.tasks;

class ProgressOffset implements ProgressListener {
    final DownloadStage stage;

    ProgressOffset(DownloadStage stage) {
        this.stage=stage;
    }

    @Override
    public void onProgress(float fraction) {

        this.stage.progress.onProgress(fraction/3+0.33333334f);

    }
}
