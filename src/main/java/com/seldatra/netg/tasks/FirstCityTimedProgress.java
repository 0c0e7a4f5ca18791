/*
 * Scales a child task's 0..1 progress into the first tenth of the outer range, so 0.5 is reported
 * as 0.05.
 */
package com.seldatra.netg.tasks;

class FirstCityTimedProgress implements ProgressListener {
    final FirstCityTask owner;
    final ProgressListener progress;

    FirstCityTimedProgress(FirstCityTask owner, ProgressListener progress) {
        this.owner=owner;
        this.progress=progress;
    }

    @Override
    public void onProgress(float progress) {
        this.progress.onProgress(progress/10f);
    }
}
