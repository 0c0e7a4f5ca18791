/*
 * Holds a region's name as a string and converts it to and from the UTF-8 bytes kept as offline
 * region metadata.
 */
package com.seldatra.netg.offline;

import com.mapbox.mapboxsdk.offline.OfflineRegion;

import java.io.UnsupportedEncodingException;

public class RegionName {
    public final String name;

    public RegionName(OfflineRegion offlineRegion) throws UnsupportedEncodingException {
        this.name = new String(offlineRegion.getMetadata(), "UTF-8");
    }

    public RegionName(final String name) {
        this.name = name;
    }

    public byte[] toUtf8Bytes() throws UnsupportedEncodingException {
        return this.name.getBytes("UTF-8");
    }
}
