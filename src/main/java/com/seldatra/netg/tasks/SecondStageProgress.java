/*
 * Maps SweepTask progress into the middle third of package removal; for example 0.5 stays 0.5.
 */
package com.seldatra.netg.tasks;

class SecondStageProgress implements ProgressListener {
    final SecondStageCallback stage;

    SecondStageProgress(SecondStageCallback stage) {
        this.stage=stage;
    }

    @Override
    public void onProgress(float v) {

        this.stage.progress.onProgress(v / 3 + 0.33333334f);

    }
}
