/*
 * Holds the summary of a place for favorites: its names, category names and main photo, plus the
 * favorite flag and the city names shown beside it. Unlike the other entities it does not extend
 * BaseEntity. saveFavorite changes the favorite state and hands the object to
 * PlacesDao.updatePlaceSummary, and getValues supplies only the favorite columns.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.seldatra.netg.CJApplication;
import com.seldatra.netg.db2.PlacesDao;

public class Favorite {
    public final long id;
    public final String name;
    public final String nameEng;
    private String cityForFavorite;
    private String cityForFavoriteEng;
    public final String categoryName;
    public final String categoryNameEng;
    private boolean favorite;
    public final Photo mainPhoto;

    public Favorite(long id, String name, String nameEng, String cityForFavorite, String cityForFavoriteEng, String categoryName, String categoryNameEng, Photo mainPhoto, boolean favorite) {
        this.id = id;
        this.name = name;
        this.nameEng = nameEng;
        this.cityForFavorite = cityForFavorite;
        this.cityForFavoriteEng = cityForFavoriteEng;

        this.categoryName = categoryName;
        this.categoryNameEng = categoryNameEng;

        this.mainPhoto = mainPhoto;
        this.favorite=favorite;
    }

    public String getLocalizedName() {
        return CJApplication.isEnglish() ? nameEng : name;
    }

    public String getLocalizedCityForFavorite() {
        return CJApplication.isEnglish() ? cityForFavoriteEng : cityForFavorite;
    }

    public String getLocalizedCategoryName() {
        return CJApplication.isEnglish() ? categoryNameEng : categoryName;
    }

    /**
     * The flag is always replaced, but a null or empty city name keeps the current one, so
     * clearing the favorite with empty names leaves the previous city names in place. The DAO is
     * opened and closed within the call.
     */
    public void saveFavorite(Context context, boolean favorite, String cityForFavorite, String cityForFavoriteEng) {
        this.favorite = favorite;
        if (!TextUtils.isEmpty(cityForFavorite))
            this.cityForFavorite = cityForFavorite;
        if (!TextUtils.isEmpty(cityForFavoriteEng))
            this.cityForFavoriteEng = cityForFavoriteEng;
        PlacesDao placesDao = new PlacesDao(context);
        placesDao.updatePlaceSummary(this);
        placesDao.close();
    }
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Holds only the three favorite columns, none of the place's descriptive fields.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("PlacesIsFavorite", favorite ? 1 : 0);
        values.put("PlacesCityForFavorite", cityForFavorite);
        values.put("PlacesCityForFavoriteEng", cityForFavoriteEng);
        return values;
    }
}
