/*
 * Receives the result of creating an offline region for an OfflineRegionCreator. A new region
 * starts downloading with the creator's city, ids, progress listener and completion listener. A
 * creation error reaches the creator's callback as a task error without a cause.
 */
package com.seldatra.netg.offline;

import com.seldatra.netg.tasks.TaskError;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

class CreateRegionCallback implements OfflineManager.CreateOfflineRegionCallback {
    final OfflineRegionCreator creator;

    CreateRegionCallback(OfflineRegionCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onCreate(OfflineRegion offlineRegion) {
        OfflineMapManager.startRegionDownload(creator.context, offlineRegion, creator.city, creator.regionId, creator.regionName, creator.progress, creator.callback);
    }

    @Override
    public void onError(String error) {
        creator.callback.onError(new TaskError(error, null));
    }
}
