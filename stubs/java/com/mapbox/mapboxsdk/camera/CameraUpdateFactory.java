// Stand-in for the map SDK: builds camera updates.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        if (position == null) throw new IllegalArgumentException("position is null");
        return new CameraUpdate(position);
    }
}
