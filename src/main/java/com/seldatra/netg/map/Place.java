/*
 * Holds one place: server fields parsed from JSON or passed field by field, with its photos,
 * category and working hours, plus local favorite state. getValues maps the server fields to place
 * columns and getExtraValues maps the favorite columns; of the category only its id is stored, and
 * working hours appear in neither map. saveFavorite updates the favorite state and passes the
 * place to PlacesDao.updatePlaceDetails. The description getters split a long description into a
 * preview and a remainder at a space near character 120.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.seldatra.netg.CJApplication;
import com.seldatra.netg.db2.PlacesDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Place extends BaseEntity {
    public final long id;
    private final boolean trending;
    private final boolean mostPopular;
    private final boolean cultured;
    private final String name;
    private final String nameEng;
    private final String intro;
    private final String introEng;
    private final String address;
    private final String addressEng;
    private final String description;
    private final String descriptionEng;
    private final String shortDescription;
    private final String shortDescriptionEng;
    public final Double zoomLevel;
    public final Double lat;
    public final Double lng;
    public final String sites;
    public final String phone;
    public final long updatedAt;
    public final ArrayList<Photo> photos;
    public final Category category;
    public final ArrayList<WorkingHours> workingHours;
    public final String tags;
    public final Photo mainPhoto;
    /**
     * The favorite state is not read from JSON; the JSON constructor sets false and empty strings,
     * not null.
     */
    private boolean favorite;
    private String cityForFavorite;
    private String cityForFavoriteEng;

    /**
     * Takes every field as given with no parsing, and mainPhoto is stored as passed rather than
     * found among the photos.
     */
    public Place(long id, boolean trending, boolean mostPopular, boolean cultured, String name, String nameEng, String intro, String introEng, String address, String addressEng, String description, String descriptionEng, String shortDescription, String shortDescriptionEng, Double zoomLevel, Double lat, Double lng, String sites, String phone, long updatedAt, ArrayList<Photo> photos, Category category, ArrayList<WorkingHours> workingHours, String tags, boolean favorite, String cityForFavorite, String cityForFavoriteEng, Photo mainPhoto) {
        this.id = id;
        this.trending = trending;
        this.mostPopular = mostPopular;
        this.cultured = cultured;
        this.name = name;
        this.nameEng = nameEng;
        this.intro = intro;
        this.introEng = introEng;
        this.address = address;
        this.addressEng = addressEng;
        this.description = description;
        this.descriptionEng = descriptionEng;
        this.shortDescription = shortDescription;
        this.shortDescriptionEng = shortDescriptionEng;
        this.zoomLevel = zoomLevel;
        this.lat = lat;
        this.lng = lng;
        this.sites = sites;
        this.phone = phone;
        this.updatedAt = updatedAt;
        this.photos = photos;
        this.category = category;
        this.workingHours = workingHours;
        this.tags = tags;
        this.favorite = favorite;
        this.cityForFavorite = cityForFavorite;
        this.cityForFavoriteEng = cityForFavoriteEng;
        this.mainPhoto = mainPhoto;
    }

    public Place(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getLong("id");
        trending = parseBoolean(jsonObject, "trending");
        mostPopular = parseBoolean(jsonObject, "most_popular");
        cultured = parseBoolean(jsonObject, "cultured");
        name = parseString(jsonObject, "name");
        nameEng = parseString(jsonObject, "name_eng");
        address = parseString(jsonObject, "address");
        addressEng = parseString(jsonObject, "address_eng");
        intro = parseString(jsonObject, "intro");
        introEng = parseString(jsonObject, "intro_eng");

        description = parseString(jsonObject, "description");
        descriptionEng = parseString(jsonObject, "description_eng");
        shortDescription = parseString(jsonObject, "short_description");
        shortDescriptionEng = parseString(jsonObject, "short_description_eng");
        zoomLevel = parseDouble(jsonObject, "zoom_level");
        lat = parseDouble(jsonObject, "lat");
        lng = parseDouble(jsonObject, "lng");
        // Follows the same rule as parseString: a value whose text is "null" gives null, and
        // anything else is kept as text.
        if ("null".equals(jsonObject.getString("sites")))
            sites = null;
        else
            sites = jsonObject.getString("sites");
        phone = parseString(jsonObject, "phone");
        updatedAt = parseRoundedLong(jsonObject, "updated_at");
        // Photo.parseList drops photos without a resized URL before the main photo is searched.
        photos = Photo.parseList(jsonObject.getJSONArray("photos"));
        // A "null" category is read as absent; otherwise the nested object is parsed, and a value
        // that is not an object throws JSONException.
        if ("null".equals(jsonObject.getString("category")))
            category = null;
        else
            category = new Category(jsonObject.getJSONObject("category"));

        // Tags are stored lower-cased, and a "null" value stays null.
        String parsedTags = parseString(jsonObject, "tags");
        if (parsedTags != null)
            tags = parsedTags.toLowerCase();
        else tags = null;

        favorite = false;
        cityForFavorite = "";
        cityForFavoriteEng = "";

        // Each working-hours entry takes this place's id from here rather than from its nested
        // object.
        workingHours = new ArrayList<>();
        JSONArray jWorkingHours = jsonObject.getJSONArray("working_hours");
        for (int i = 0; i < jWorkingHours.length(); ++i) {
            workingHours.add(new WorkingHours(id, jWorkingHours.getJSONObject(i)));
        }

        // Only a photo flagged main is chosen; unlike City there is no fallback to the first
        // photo, so mainPhoto may be null even when photos exist.
        Photo mainPhotoTmp = null;
        for (Photo photo : photos) {
            if (photo.main) {
                mainPhotoTmp = photo;
                break;
            }
        }
        mainPhoto = mainPhotoTmp;
    }

    /**
     * Works like Favorite.saveFavorite: the flag is always replaced, a null or empty city name
     * keeps the current one, and PlacesDao is opened and closed within the call.
     */
    public void saveFavorite(Context context, boolean favorite, String cityForFavorite, String cityForFavoriteEng) {
        this.favorite = favorite;
        if (!TextUtils.isEmpty(cityForFavorite))
            this.cityForFavorite = cityForFavorite;
        if (!TextUtils.isEmpty(cityForFavoriteEng))
            this.cityForFavoriteEng = cityForFavoriteEng;
        PlacesDao placesDao = new PlacesDao(context);
        placesDao.updatePlaceDetails(this);
        placesDao.close();
    }

    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("PlacesID", id);
        values.put("PlacesName", name);
        // The lower-cased name is added only for a non-null name.
        if(name != null)
            values.put("PlacesLCName", name.toLowerCase());
        values.put("PlacesTrending", trending ? 1 : 0);
        values.put("PlacesMostPopular", mostPopular ? 1 : 0);
        values.put("PlacesCultured", cultured ? 1 : 0);
        values.put("PlacesNameEng", nameEng);
        values.put("PlacesIntro", intro);
        values.put("PlacesIntroEng", introEng);
        values.put("PlacesAddress", address);
        values.put("PlacesAddressEng", addressEng);
        values.put("PlacesDescription", description);
        values.put("PlacesDescriptionEng", descriptionEng);
        values.put("PlacesShortDescription", shortDescription);
        values.put("PlacesShortDescriptionEng", shortDescriptionEng);
        values.put("PlacesZoomLevel", zoomLevel);
        values.put("PlacesLat", lat);
        values.put("PlacesLng", lng);
        values.put("PlacesSite", sites);
        values.put("PlacesPhone", phone);
        values.put("PlacesUpdatedAt", updatedAt);
        // With no category the PlacesCategory key is left out of the map instead of being written
        // as NULL, while a missing main photo is written as an explicit NULL.
        if (category != null)
            values.put("PlacesCategory", category.id);
        values.put("PlacesTags", tags);
        if (mainPhoto == null)
            values.putNull("PlacesMainPhotoID");
        else
            values.put("PlacesMainPhotoID", mainPhoto.id);
        return values;
    }

    @Override
    public ContentValues getExtraValues() {
        ContentValues values = new ContentValues();
        values.put("PlacesIsFavorite", favorite ? 1 : 0);
        values.put("PlacesCityForFavorite", cityForFavorite);
        values.put("PlacesCityForFavoriteEng", cityForFavoriteEng);
        return values;
    }

    /**
     * Parses the elements in order; if one place is malformed, JSONException is thrown and no list
     * is returned.
     */
    public static ArrayList<Place> parseList(JSONArray jsonArray) throws JSONException {
        ArrayList<Place> places = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            places.add(new Place(jsonArray.getJSONObject(i)));
        }
        return places;
    }

    public String getLocalizedName() {
        return CJApplication.isEnglish() ? nameEng : name;
    }

    public String getLocalizedCityForFavorite() {
        return CJApplication.isEnglish() ? cityForFavoriteEng : cityForFavorite;
    }

    public String getLocalizedIntro() {
        return CJApplication.isEnglish() ? introEng : intro;
    }

    /**
     * True when the address in the current language is null or empty.
     */
    public boolean isAddressEmpty() {
        return TextUtils.isEmpty(getLocalizedAddress());
    }

    public String getLocalizedAddress() {
        return CJApplication.isEnglish() ? addressEng : address;
    }

    /**
     * Preview and remainder use the same split index, so together they give the whole description.
     * For example, in a 300-character text whose first space at or after index 120 is at 131, the
     * preview is characters 0 to 131 and the remainder starts at 132.
     */
    public String getDescriptionPreview() {
        return CJApplication.isEnglish() ? leadingText(descriptionEng) : leadingText(description);
    }

    public String getDescriptionRemainder() {
        return CJApplication.isEnglish() ? trailingText(descriptionEng) : trailingText(description);
    }

    public String getLocalizedShortDescription() {
        return CJApplication.isEnglish() ? shortDescriptionEng : shortDescription;
    }

    private String leadingText(String text) {
        int splitIndex = findSplitIndex(text);
        // A split index of 0 means there is no split point, so the whole text becomes the preview.
        return  splitIndex!=0 ? text.substring(0, splitIndex) : text;
    }

    private String trailingText(String text) {
        int splitIndex = findSplitIndex(text);
        // With no split point the remainder is empty; when the space is the last character, the
        // index equals the length and the remainder is also empty.
        return  (splitIndex!=0 && splitIndex<=text.length()) ? text.substring(splitIndex) : "";
    }

    // Index just past the first space at or after position 120, or 0 if there is none
    private int findSplitIndex(String text) {
        int splitIndex=0;
        // Texts of 120 characters or fewer are never split, and for a 121-character text only
        // index 120 is checked.
        if (text.length() > 120)
            for (int i = 120; i < text.length(); ++i)
                if (text.charAt(i) == ' ') {
                    splitIndex = i + 1;
                    break;
                }
        return splitIndex;
    }

}
