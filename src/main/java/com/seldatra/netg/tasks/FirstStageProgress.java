/*
 * Maps MarkTask progress into the first third of package removal: 0 stays 0, and 1 becomes about
 * 0.333.
 */
package com.seldatra.netg.tasks;

class FirstStageProgress implements ProgressListener {
    final PackageRemoveTask owner;
    final ProgressListener progress;

    FirstStageProgress(PackageRemoveTask owner, ProgressListener progress) {
        this.owner=owner;
        this.progress=progress;
    }

    @Override
    public void onProgress(float v) {
        progress.onProgress(v/3);
    }
}
