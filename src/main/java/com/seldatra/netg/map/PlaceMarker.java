package com.seldatra.netg.map;

import com.seldatra.netg.CJApplication;

/**
 * The map's view of a place: its id, category id, position and names. A missing coordinate stays
 * null.
 */
public class PlaceMarker {
    public final long id;
    public final long category;
    public final Double latitude;
    public final Double longitude;
    private final String name;
    private final String nameEng;

    public PlaceMarker(long id, long category, Double latitude, Double longitude, String name, String nameEng) {
        this.id = id;
        this.category = category;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.nameEng = nameEng;
    }

    public String getTitle() {
        return CJApplication.isEnglish() ? nameEng : name;
    }
}
