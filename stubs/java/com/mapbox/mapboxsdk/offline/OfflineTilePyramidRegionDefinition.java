// Stand-in for the map SDK: an offline region given by a style, bounds and a zoom range.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition {

    private static final double MAX_LATITUDE = 85.05112878;
    private static final int MAX_TILE_ZOOM = 30;

    private final String styleUrl;
    private final LatLngBounds bounds;
    private final double minZoom;
    private final double maxZoom;
    private final float pixelRatio;

    public OfflineTilePyramidRegionDefinition(String styleUrl, LatLngBounds bounds, double minZoom, double maxZoom, float pixelRatio) {
        this.styleUrl = styleUrl;
        this.bounds = bounds;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.pixelRatio = pixelRatio;
    }

    /**
     * Number of XYZ Web-Mercator tiles covering the bounds, summed over the integer zooms from
     * floor(minZoom) to ceil(maxZoom). Counting stops as soon as the sum passes stopAbove.
     */
    long countTiles(long stopAbove) {
        int from = (int) Math.max(0, Math.floor(minZoom));
        int to = (int) Math.min(MAX_TILE_ZOOM, Math.ceil(maxZoom));
        double west = bounds.getSouthWest().getLongitude();
        double east = bounds.getNorthEast().getLongitude();
        double south = bounds.getSouthWest().getLatitude();
        double north = bounds.getNorthEast().getLatitude();
        long total = 0;
        for (int z = from; z <= to && total <= stopAbove; z++) {
            long xs = tileX(east, z) - tileX(west, z) + 1;
            long ys = tileY(south, z) - tileY(north, z) + 1;
            total += xs * ys;
        }
        return total;
    }

    private static long tileX(double longitude, int zoom) {
        long n = 1L << zoom;
        long x = (long) Math.floor((longitude + 180.0) / 360.0 * n);
        return Math.max(0, Math.min(n - 1, x));
    }

    private static long tileY(double latitude, int zoom) {
        long n = 1L << zoom;
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        double y = (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * n;
        return Math.max(0, Math.min(n - 1, (long) Math.floor(y)));
    }
}
