/*
 * Handles the list of stored offline regions for a download. It takes the region whose metadata
 * decodes to the city id, or else defines a tile pyramid region over the city's bounds and creates
 * it. The found region starts downloading through OfflineMapManager right away. A created region
 * reaches the same call through CreateRegionCallback, which reads this object's fields.
 */
package com.seldatra.netg.offline;

import android.content.Context;

import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.CompletionListener;
import com.seldatra.netg.tasks.ProgressListener;
import com.seldatra.netg.tasks.TaskError;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import java.io.UnsupportedEncodingException;

/**
 * Finds the region whose metadata matches regionId (the city id string) or creates it, then
 * starts its download.
 */
final class OfflineRegionCreator implements OfflineManager.ListOfflineRegionsCallback {
    final String regionId;
    final CompletionListener callback;
    final City city;
    final Context context;
    final OfflineManager manager;
    final String regionName;
    final ProgressListener progress;

    OfflineRegionCreator(String regionId, CompletionListener callback, City city, Context context, OfflineManager manager, String regionName, ProgressListener progress) {
        this.regionId = regionId;
        this.callback = callback;
        this.city = city;
        this.context = context;
        this.manager = manager;
        this.regionName = regionName;
        this.progress = progress;
    }

    @Override
    public void onList(OfflineRegion[] offlineRegions) {
        OfflineRegion regionToDownload = null;

        boolean found = false;

        // A null list is handled like an empty one, so the region is created.
        if (offlineRegions != null) {
            for (OfflineRegion region : offlineRegions) {
                try {
                    // Each match overwrites the one before, so if several regions carry the same
                    // id the last one in the list is downloaded.
                    if (regionId.equals(new RegionName(region).name)) {
                        found = true;
                        regionToDownload = region;
                    }
                } catch (UnsupportedEncodingException e) {
                    // A decode failure reports an error but the loop goes on, so onError can fire
                    // once per failing region and a download can still start afterwards.
                    callback.onError(new TaskError("UnsupportedEncodingException", e));
                }
            }
        }

        if (!found) {
            // this region not exist yet
            // we need to create it
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // Including both corners makes the built bounds span from the south-west corner to the
            // north-east corner.
            builder.include(new LatLng(city.southWestLat, city.southWestLng));
            builder.include(new LatLng(city.northEastLat, city.northEastLng));

            // Missing zoom levels default to 0 and 14; for example, a null minimum with a maximum
            // of 16 gives the range 0 to 16.
            final double minZoom = city.minimumZoomLevel == null ? 0 : city.minimumZoomLevel;
            final double maxZoom = city.maximumZoomLevel == null ? 14 : city.maximumZoomLevel;

            // Define offline region parameters, including bounds
            // and min/max zoom
            OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                    "mapbox://styles/mapbox/streets-v9",
                    builder.build(),
                    minZoom,
                    maxZoom,
                    context.getResources().getDisplayMetrics().density);

            // The city id is stored as UTF-8 metadata, the same form RegionName decodes when
            // regions are matched in later lists.
            final RegionName name = new RegionName(regionId);

            try {
                this.manager.createOfflineRegion(definition, name.toUtf8Bytes(), new CreateRegionCallback(this));
            } catch (UnsupportedEncodingException e) {
                callback.onError(new TaskError("UnsupportedEncodingException", e));
            }
        } else {
            OfflineMapManager.startRegionDownload(context, regionToDownload, city, regionId, regionName, progress, callback);
        }
    }

    /**
     * A listing failure ends the download with an error and creates nothing.
     */
    @Override
    public void onError(String error) {
        callback.onError(new TaskError(error, null));
    }
}
