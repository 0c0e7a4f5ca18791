// Stand-in for the map SDK: an error met while downloading an offline region.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionError {

    private final String message;

    OfflineRegionError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
