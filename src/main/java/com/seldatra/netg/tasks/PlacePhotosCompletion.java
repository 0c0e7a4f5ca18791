/*
 * Ends one link of a WeightedTaskChain once its items fetch succeeds: it stamps the city, then
 * starts the next link or finishes.
 */
package com.seldatra.netg.tasks;

import com.seldatra.netg.AppHelper;

class PlacePhotosCompletion implements CompletionListener {

    final PlacePhotosStage owner;

    PlacePhotosCompletion(PlacePhotosStage owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // The download time is the stage's start time, taken before the fetches ran, while last
        // open is the time of finishing.
        owner.owner.city.setDownloadAt(owner.context, owner.startTime);
        owner.owner.city.setLastOpen(owner.context, AppHelper.currentTimeSeconds());
        owner.owner.city.setNeedUpdate(owner.context, false);

        if (owner.owner.next == null) {
            owner.listener.onComplete();
        } else {
            owner.owner.next.execute(owner.context, owner.progress, owner.listener);
        }
    }

    @Override
    public void onError(TaskError error) {
        owner.listener.onError(error);
    }

}
