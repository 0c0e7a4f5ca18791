/*
 * Fits the rerun's progress into the last nine tenths: 0 becomes 0.1, 0.5 becomes 0.55, and 1
 * becomes 1.0.
 */
package com.seldatra.netg.tasks;

class FirstCityRerunProgress implements ProgressListener {

    final FirstCityRerun owner;

    FirstCityRerunProgress(FirstCityRerun owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float amount) {
        owner.progress.onProgress(amount / 10f * 9f + 1f / 10f);
    }

}
