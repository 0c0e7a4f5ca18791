/*
 * Finishes a region deletion for its RegionRemover. On success it clears the city's downloaded
 * flag, reports progress 1 and then completion. On failure it reports 1 and an error, leaving the
 * flag as it was.
 */
package com.seldatra.netg.offline;

import com.seldatra.netg.tasks.TaskError;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

class RegionDeleteCallback implements OfflineRegion.OfflineRegionDeleteCallback {
    final RegionRemover owner;

    RegionDeleteCallback(RegionRemover owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete() {
        this.owner.city.setMapDownloaded(this.owner.context, false);
        this.owner.progress.onProgress(1);
        this.owner.callback.onComplete();
    }

    @Override
    public void onError(String error) {
        this.owner.progress.onProgress(1);
        this.owner.callback.onError(new TaskError(error, null));
    }
}
