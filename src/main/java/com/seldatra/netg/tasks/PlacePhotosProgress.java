package com.seldatra.netg.tasks;

class PlacePhotosProgress implements ProgressListener {

    final PlacePhotosStage owner;

    PlacePhotosProgress(PlacePhotosStage owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float amount) {
        // Maps items progress into this link's share: 0 becomes (0.02 + offset) / totalWeight, and
        // 1 becomes (1 + offset) / totalWeight.
        owner.progress.onProgress((0.98f * amount + 0.02f) / owner.owner.totalWeight
                + owner.owner.offset / owner.owner.totalWeight);
    }

}
