/*
 * Pairs one city with its list of places; it has no columns of its own, so both value methods
 * return null.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;

import java.util.ArrayList;

public class CityWithPlaces extends BaseEntity {
    public final City city;
    public final ArrayList<Place> places;

    public CityWithPlaces(City city, ArrayList<Place> places) {
        this.city = city;
        this.places = places;
    }

    @Override
    public ContentValues getValues() {
        return null;
    }

    @Override
    public ContentValues getExtraValues() {
        return null;
    }
}
