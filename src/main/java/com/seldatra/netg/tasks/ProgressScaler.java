/*
 * Maps CheckLocationTask progress into the first third of TimedTask, so a child report of 0.5
 * becomes about 0.167.
 */
package com.seldatra.netg.tasks;

class ProgressScaler implements ProgressListener {
    final TimedTask owner;
    final ProgressListener progress;

    ProgressScaler(TimedTask owner, ProgressListener progress) {
        this.owner=owner;
        this.progress=progress;
    }

    @Override
    public void onProgress(float fraction) {
        this.progress.onProgress(fraction/3);
    }
}
