/*
 * Maps offline map deletion progress into the last third: 0 becomes about 0.667, and 1 about 1.
 */
package com.seldatra.netg.tasks;

class ThirdStageProgress implements ProgressListener {
    final ThirdStageCallback callback;

    ThirdStageProgress(ThirdStageCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onProgress(float v) {
        this.callback.stage.progress.onProgress(v / 3f + 0.6666667f);
    }
}
