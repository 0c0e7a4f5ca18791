package com.seldatra.netg.tasks;

/**
 * Maps places-fetch progress to the first 2% of the link: amount 1 with weight 1 and offset 0
 * gives 0.02.
 */
class WeightedProgressListener implements ProgressListener {

    final WeightedTaskChain owner;
    final ProgressListener progress;

    WeightedProgressListener(WeightedTaskChain owner, ProgressListener progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void onProgress(float amount) {
        progress.onProgress(0.02f * amount / owner.totalWeight + owner.offset / owner.totalWeight);
    }

}
