package com.seldatra.netg.tasks;

class FirstStageProgress2 implements ProgressListener {

    final ChainedLoadTask owner;

    FirstStageProgress2(ChainedLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float amount) {
        owner.progress.onProgress(amount / 10f * 9f + 1f / 10f);
    }

}
