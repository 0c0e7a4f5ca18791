// Stand-in for the map SDK: download progress of an offline region.
package com.mapbox.mapboxsdk.offline;

/**
 * Progress is counted in tiles only, unlike the SDK, whose resources also include style, sprite
 * and glyph files.
 */
public class OfflineRegionStatus {

    private final long completedResourceCount;
    private final long requiredResourceCount;
    private final boolean requiredResourceCountPrecise;

    OfflineRegionStatus(long completedResourceCount, long requiredResourceCount, boolean requiredResourceCountPrecise) {
        this.completedResourceCount = completedResourceCount;
        this.requiredResourceCount = requiredResourceCount;
        this.requiredResourceCountPrecise = requiredResourceCountPrecise;
    }

    public long getCompletedResourceCount() {
        return completedResourceCount;
    }

    public long getRequiredResourceCount() {
        return requiredResourceCount;
    }

    public boolean isComplete() {
        return completedResourceCount >= requiredResourceCount;
    }

    public boolean isRequiredResourceCountPrecise() {
        return requiredResourceCountPrecise;
    }
}
