// Stand-in for the map SDK: the smallest latitude/longitude box around the included points.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {

    private final LatLng southWest;
    private final LatLng northEast;

    private LatLngBounds(LatLng southWest, LatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public LatLng getSouthWest() {
        return southWest;
    }

    public LatLng getNorthEast() {
        return northEast;
    }

    @Override
    public String toString() {
        // The corners print as object identities because this stub's LatLng has no toString, while
        // the SDK prints the four edge values.
        return "LatLngBounds[" + southWest + " - " + northEast + "]";
    }

    public static class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;
        private int count;

        public Builder include(LatLng point) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
            count++;
            return this;
        }

        public LatLngBounds build() {
            if (count == 0) throw new IllegalStateException("No point included in the bounds");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
