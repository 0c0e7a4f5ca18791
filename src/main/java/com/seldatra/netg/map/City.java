/*
 * Holds one city: server fields parsed from JSON or passed field by field, plus four pieces of
 * local state (download time, last open time, need-update flag and purchase flag). getValues maps
 * the server fields to columns and getExtraValues maps the local state, and
 * BaseEntity.getAllValues joins the two. Each local-state setter changes its field, then passes
 * the city to CityTable.updateCityDetails on a table it opens and closes itself. The offline-map
 * flag is kept apart in OfflineMapDao.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;
import android.content.Context;

import com.seldatra.netg.CJApplication;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.db2.OfflineMapDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City extends BaseEntity {
    public final long id;
    public final String name;
    public final String nameEng;
    public final String subtitle;
    public final String subtitleEng;
    public final boolean iap;
    public final String iapProductId;
    public final boolean mostPopular;
    public final Double maximumZoomLevel;
    public final Double minimumZoomLevel;
    public final Double centerLat;
    public final Double zoomLevel;
    public final Double centerLng;
    public final Double northEastLat;
    public final Double northEastLng;
    public final Double southWestLat;
    public final Double southWestLng;
    public final Integer position;
    public final boolean published;
    public final long updatedAt;
    public final ArrayList<Photo> photos;
    public final Photo mainPhoto;
    /**
     * These local-state fields are not read from the server JSON, so the JSON constructor starts
     * them at 0 or false, and getExtraValues stores them.
     */
    private long downloadAt;
    private long lastOpen;
    private boolean needUpdate;
    private boolean purchased;

    /**
     * Takes every field as given, including local state and the main photo, with no parsing or
     * checks; the photos reference is stored as passed.
     */
    public City(long id, String name, String nameEng, String subtitle, String subtitleEng, boolean iap, String iapProductId, boolean mostPopular, Double maximumZoomLevel, Double minimumZoomLevel, Double zoomLevel, Double centerLat, Double centerLng, Double northEastLat, Double northEastLng, Double southWestLat, Double southWestLng, Integer position, boolean published, long updatedAt, ArrayList<Photo> photos, long downloadAt, long lastOpen, boolean needUpdate, boolean purchased, Photo mainPhoto) {
        this.id = id;
        this.name = name;
        this.nameEng = nameEng;
        this.subtitle = subtitle;
        this.subtitleEng = subtitleEng;
        this.iap = iap;
        this.iapProductId = iapProductId;
        this.mostPopular = mostPopular;
        this.maximumZoomLevel = maximumZoomLevel;
        this.minimumZoomLevel = minimumZoomLevel;
        this.centerLat = centerLat;
        this.zoomLevel = zoomLevel;
        this.centerLng = centerLng;
        this.northEastLat = northEastLat;
        this.northEastLng = northEastLng;
        this.southWestLat = southWestLat;
        this.southWestLng = southWestLng;
        this.position = position;
        this.published = published;
        this.updatedAt = updatedAt;
        this.photos = photos;
        this.downloadAt = downloadAt;
        this.lastOpen = lastOpen;
        this.needUpdate = needUpdate;
        this.purchased = purchased;
        this.mainPhoto = mainPhoto;
    }

    public City(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getLong("id");
        name = parseString(jsonObject, "name");
        nameEng = parseString(jsonObject, "name_eng");
        subtitle = parseString(jsonObject, "subtitle");
        subtitleEng = parseString(jsonObject, "subtitle_eng");
        // A boolean field reads as false when its JSON value is "null", while Double and Integer
        // fields stay null.
        iap = parseBoolean(jsonObject, "iap");
        iapProductId = parseString(jsonObject, "iap_product_id");
        mostPopular = parseBoolean(jsonObject, "most_popular");
        maximumZoomLevel = parseDouble(jsonObject, "maximum_zoom_level");
        minimumZoomLevel = parseDouble(jsonObject, "minimum_zoom_level");
        this.zoomLevel = parseDouble(jsonObject, "zoom_level");
        centerLat = parseDouble(jsonObject, "center_lat");
        centerLng = parseDouble(jsonObject, "center_lng");
        northEastLat = parseDouble(jsonObject, "north_east_lat");
        northEastLng = parseDouble(jsonObject, "north_east_lng");
        southWestLat = parseDouble(jsonObject, "south_west_lat");
        southWestLng = parseDouble(jsonObject, "south_west_lng");
        position = parseInt(jsonObject, "position");
        published = parseBoolean(jsonObject, "published");
        updatedAt = parseRoundedLong(jsonObject, "updated_at");
        // Photo.parseList drops photos without a resized URL, so the main photo below is chosen
        // only from the photos it keeps; a missing photos array throws JSONException.
        photos = Photo.parseList(jsonObject.getJSONArray("photos"));
        // A freshly parsed city counts as not downloaded, never opened, up to date and not
        // purchased.
        downloadAt = 0;
        lastOpen = 0;
        needUpdate = false;
        purchased = false;
        Photo savedMainPhoto = null;
        // The first photo flagged main wins, and any later main photo is ignored.
        for (Photo photo : photos) {
            if (photo.main) {
                savedMainPhoto = photo;
                break;
            }
        }

        // Fall back to the first photo when none is flagged as main
        if (savedMainPhoto == null && photos.size() > 0)
            mainPhoto = photos.get(0);
        else mainPhoto = savedMainPhoto;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("CityID", id);
        values.put("CityName", name);
        values.put("CityEngName", nameEng);
        values.put("CitySubtitle", subtitle);
        values.put("CitySubtitleEng", subtitleEng);
        // Booleans are stored as 1 or 0.
        values.put("CityIAP", iap ? 1 : 0);
        values.put("CityIAPProductID", iapProductId);
        values.put("CityMostPopular", mostPopular ? 1 : 0);
        values.put("CityMaximumZoomLevel", maximumZoomLevel);
        values.put("CityMinimumZoomLevel", minimumZoomLevel);
        values.put("CityZoomLevel", zoomLevel);
        values.put("CityCenterLat", centerLat);
        values.put("CityCenterLng", centerLng);
        values.put("CityNorthEastLat", northEastLat);
        values.put("CityNorthEastLng", northEastLng);
        values.put("CitySouthWestLat", southWestLat);
        values.put("CitySouthWestLng", southWestLng);
        values.put("CityPosition", position);
        values.put("CityPublished", published ? 1 : 0);
        values.put("CityUpdatedAt", updatedAt);
        // Without a main photo the column is written as an explicit NULL, so an update clears an
        // earlier photo id rather than leaving it.
        if (mainPhoto == null)
            values.putNull("CityMainPhotoID");
        else
            values.put("CityMainPhotoID", mainPhoto.id);
        return values;
    }

    @Override
    public ContentValues getExtraValues() {
        ContentValues values = new ContentValues();
        values.put("CityDownloadAt", downloadAt);
        values.put("CityLastOpen", lastOpen);
        values.put("CityNeedUpdate", needUpdate ? 1 : 0);
        values.put("CityPurchased", purchased ? 1 : 0);
        return values;
    }

    /**
     * Parses the elements in order; if one city is malformed, JSONException is thrown and no list
     * is returned.
     */
    public static ArrayList<City> parseList(JSONArray jsonArray) throws JSONException {
        ArrayList<City> cities = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            cities.add(new City(jsonArray.getJSONObject(i)));
        }
        return cities;
    }

    /**
     * Both localized getters choose by CJApplication.isEnglish() at call time, and they return
     * null when that language's field was "null" in JSON.
     */
    public String getLocalizedName() {
        return CJApplication.isEnglish() ? nameEng : name;
    }

    public String getLocalizedSubtitle() {
        return CJApplication.isEnglish() ? subtitleEng : subtitle;
    }

    public long getDownloadAt() {
        return downloadAt;
    }

    /**
     * A downloadAt of 0, the value set by parsing, means not downloaded; any other value, even a
     * negative one, counts as downloaded.
     */
    public boolean isDownloaded() {
        return downloadAt != 0;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * The field is set before updateCityDetails runs, so the write sees the new value; the other
     * three setters follow the same pattern, and each call opens and closes its own table.
     */
    public void setDownloadAt(Context context, long downloadAt) {
        this.downloadAt = downloadAt;
        CityTable cityTable = new CityTable(context);
        cityTable.updateCityDetails(this);
        cityTable.close();
    }

    public void setLastOpen(Context context, long lastOpen) {
        this.lastOpen = lastOpen;
        CityTable cityTable = new CityTable(context);
        cityTable.updateCityDetails(this);
        cityTable.close();
    }

    public void setNeedUpdate(Context context, boolean needUpdate) {
        this.needUpdate = needUpdate;
        CityTable cityTable = new CityTable(context);
        cityTable.updateCityDetails(this);
        cityTable.close();
    }

    public void setPurchased(Context context, boolean purchased) {
        this.purchased = purchased;
        CityTable cityTable = new CityTable(context);
        cityTable.updateCityDetails(this);
        cityTable.close();
    }

    /**
     * The downloaded state of the city's offline map lives in OfflineMapDao, not in a field here.
     * It is read back from there by isMapDownloaded on every call.
     */
    public void setMapDownloaded(Context context, boolean downloaded) {
        OfflineMapDao offlineMapDao = new OfflineMapDao(context);
        offlineMapDao.saveOrRemove(this, downloaded);
        offlineMapDao.close();
    }

    /**
     * Opens and closes its own OfflineMapDao, so each check costs one open and close.
     */
    public boolean isMapDownloaded(Context context) {
        OfflineMapDao offlineMapDao = new OfflineMapDao(context);
        boolean exists = offlineMapDao.exists(this);
        offlineMapDao.close();
        return exists;
    }

    /**
     * All four corner coordinates must be non-null, so a city with only a center point has no
     * bounds.
     */
    public boolean hasBounds() {
        return this.southWestLat != null && this.southWestLng != null && this.northEastLat != null && this.northEastLng != null;
    }
}
