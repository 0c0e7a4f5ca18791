/*
 * Stores cities in the City table and each city's photo links in CityPhotos, and reads published
 * cities back with their main photo joined from the Photo table. saveCity inserts or refreshes the
 * city row, hands its photos to PhotoDao on the same database, then rebuilds that city's link
 * rows; saveCities runs many of these in one transaction. Each read method builds a SQL string and
 * passes it to queryCities, which maps every joined row into a City with an empty photo list.
 */
package com.seldatra.netg.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.CJApplication;
import com.seldatra.netg.StateFlags;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Photo;

import java.util.ArrayList;

public class CityTable extends BaseDao<City> {

    /**
     * City table
     */

    private static final String CITY_TABLE_NAME = "City";

    /**
     * Also names the city column of CityPhotos, so both tables key on CityID.
     */
    private static final String CITY_ID_FIELD = "CityID";

    private static final String CITY_NAME_FIELD = "CityName";

    private static final String CITY_ENG_NAME_FIELD = "CityEngName";

    private static final String CITY_SUBTITLE_FIELD = "CitySubtitle";

    private static final String CITY_SUBTITLE_ENG_FIELD = "CitySubtitleEng";

    private static final String CITY_IAP_FIELD = "CityIAP";

    private static final String CITY_IAP_PRODUCT_ID_FIELD = "CityIAPProductID";

    private static final String CITY_MOST_POPULAR_FIELD = "CityMostPopular";

    private static final String CITY_MAXIMUM_ZOOM_LEVEL_FIELD = "CityMaximumZoomLevel";

    private static final String CITY_MINIMUM_ZOOM_LEVEL_FIELD = "CityMinimumZoomLevel";

    private static final String CITY_ZOOM_LEVEL_FIELD = "CityZoomLevel";

    private static final String CITY_CENTER_LAT_FIELD = "CityCenterLat";

    private static final String CITY_CENTER_LNG_FIELD = "CityCenterLng";

    private static final String CITY_NORTH_EAST_LAT_FIELD = "CityNorthEastLat";

    private static final String CITY_NORTH_EAST_LNG_FIELD = "CityNorthEastLng";

    private static final String CITY_SOUTH_WEST_LAT_FIELD = "CitySouthWestLat";

    private static final String CITY_SOUTH_WEST_LNG_FIELD = "CitySouthWestLng";

    private static final String CITY_POSITION_FIELD = "CityPosition";

    private static final String CITY_PUBLISHED_FIELD = "CityPublished";

    private static final String CITY_UPDATED_AT_FIELD = "CityUpdatedAt";

    private static final String CITY_DOWNLOAD_AT_FIELD = "CityDownloadAt";

    private static final String CITY_LAST_OPEN_FIELD = "CityLastOpen";

    private static final String CITY_NEED_UPDATE_FIELD = "CityNeedUpdate";

    private static final String CITY_PURCHASED_FIELD = "CityPurchased";

    /**
     * Joined against PhotoID in the read queries; NULL here means no main photo is built for the
     * city.
     */
    private static final String CITY_MAIN_PHOTO_ID = "CityMainPhotoID";

    /**
     * ON CONFLICT IGNORE on CityID makes an insert with an existing id a silent no-op, which is
     * why saveCity follows its insert with an update. Placeholders are filled in argument order,
     * so a new column needs its type in the string and its name at the same position in the list.
     * CityPublished is nullable, and a NULL there fails every "> 0" test, so such a city is left
     * out of all reads.
     */
    private static final String CREATE_CITY_SQL = String
            .format("CREATE TABLE %s (%s INTEGER NOT NULL PRIMARY KEY ON CONFLICT IGNORE, %s TEXT NULL, %s TEXT NULL, %s TEXT NULL, %s TEXT NULL, %s INTEGER NULL, %s TEXT NULL, %s INTEGER NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s REAL NULL, %s INTEGER NULL, %s INTEGER NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NULL)",
                    CITY_TABLE_NAME,
                    CITY_ID_FIELD,
                    CITY_NAME_FIELD,
                    CITY_ENG_NAME_FIELD,
                    CITY_SUBTITLE_FIELD,
                    CITY_SUBTITLE_ENG_FIELD,
                    CITY_IAP_FIELD,
                    CITY_IAP_PRODUCT_ID_FIELD,
                    CITY_MOST_POPULAR_FIELD,
                    CITY_MAXIMUM_ZOOM_LEVEL_FIELD,
                    CITY_MINIMUM_ZOOM_LEVEL_FIELD,
                    CITY_ZOOM_LEVEL_FIELD,
                    CITY_CENTER_LAT_FIELD,
                    CITY_CENTER_LNG_FIELD,
                    CITY_NORTH_EAST_LAT_FIELD,
                    CITY_NORTH_EAST_LNG_FIELD,
                    CITY_SOUTH_WEST_LAT_FIELD,
                    CITY_SOUTH_WEST_LNG_FIELD,
                    CITY_POSITION_FIELD,
                    CITY_PUBLISHED_FIELD,
                    CITY_UPDATED_AT_FIELD,
                    CITY_DOWNLOAD_AT_FIELD,
                    CITY_LAST_OPEN_FIELD,
                    CITY_NEED_UPDATE_FIELD,
                    CITY_PURCHASED_FIELD,
                    CITY_MAIN_PHOTO_ID);

    /**
     * CityPhotos table
     */

    private static final String CITY_PHOTOS_TABLE_NAME = "CityPhotos";

    /**
     * Names the photo column of CityPhotos and also the Photo table's id column that the reads
     * join on, since CityPhotos is not part of those joins.
     */
    private static final String PHOTO_ID_FIELD = "PhotoID";

    /**
     * Positional %1$s to %3$s let each name appear twice. Because the UNIQUE pair uses ON CONFLICT
     * IGNORE, a repeated city-photo pair is dropped instead of raising, so a photo listed twice
     * still gives one link row.
     */
    private static final String CREATE_CITY_PHOTOS_SQL = String
            .format("CREATE TABLE %1$s (%2$s INTEGER NOT NULL, %3$s INTEGER NOT NULL, UNIQUE (%2$s, %3$s) ON CONFLICT IGNORE)",
                    CITY_PHOTOS_TABLE_NAME,
                    CITY_ID_FIELD,
                    PHOTO_ID_FIELD);

    public CityTable(Context context) {
        super(context);
    }

    public static void createTables(SQLiteDatabase db) {
        db.execSQL(CREATE_CITY_SQL);
        db.execSQL(CREATE_CITY_PHOTOS_SQL);
    }

    public static void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + CITY_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CITY_PHOTOS_TABLE_NAME);
    }

    /**
     * Order matters: insert adds the row when the id is new, and since the table ignores id
     * conflicts, updateCity then writes getValues() over an existing row. city.photos must not be
     * null, because the link loop iterates it.
     */
    public void saveCity(City city) {
        insert(city);
        updateCity(city);

        // insert photos
        PhotoDao photoDao = new PhotoDao(database);
        // PhotoDao shares this DAO's database, so inside saveCities its writes join the same
        // transaction.
        photoDao.insertAll(city.photos);

        // update cityphotos table
        database.delete(CITY_PHOTOS_TABLE_NAME, CITY_ID_FIELD + " = ?", new String[]{ String.valueOf(city.id) });

        // The city's old links were just deleted, so the rebuilt set matches city.photos exactly;
        // an empty list leaves the city with no links. One ContentValues is reused, keeping CityID
        // while PhotoID is overwritten on each pass.
        ContentValues values = new ContentValues();
        values.put(CITY_ID_FIELD, city.id);
        for(Photo photo: city.photos) {
            values.put(PHOTO_ID_FIELD, photo.id);
            database.insertOrThrow(CITY_PHOTOS_TABLE_NAME, null, values);
        }
    }

    public void saveCities(ArrayList<City> cities) {
        // All cities are saved inside a single transaction, so the writes are committed together,
        // or none of them when one throws.
        database.beginTransaction();
        try {
            // An empty list still opens and commits a transaction with no writes; on failure,
            // endTransaction runs and the exception still reaches the caller.
            for(City city: cities) {
                saveCity(city);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Keyed by CityID; if no row has that id, nothing is updated and nothing is inserted.
     */
    private void updateCity(City city) {
        database.update(CITY_TABLE_NAME, city.getValues(), CITY_ID_FIELD + " = ?", new String[]{ String.valueOf(city.id) });
    }

    /**
     * Writes only getExtraValues() onto an existing row and never creates one.
     */
    public void updateCityDetails(City city) {
        database.update(CITY_TABLE_NAME, city.getExtraValues(), CITY_ID_FIELD + " = ?", new String[]{ String.valueOf(city.id) });
    }

    @Override
    protected String getTableName() {
        return CITY_TABLE_NAME;
    }

    /**
     * Only published cities are returned. The flags are checked in a fixed priority and at most
     * one clause is added. For example, with both isMostPopular and isAlphabetical true, only the
     * popularity filter applies and the results stay unordered. That case appends AND so it stays
     * inside WHERE, while the others append ORDER BY. Null flags, or no flag set, give no
     * ordering.
     */
    public ArrayList<City> getCities(StateFlags flags) {
        String query = "SELECT * FROM " + CITY_TABLE_NAME + " LEFT JOIN Photo ON " + CITY_MAIN_PHOTO_ID + " = " + PHOTO_ID_FIELD + " WHERE " + CITY_PUBLISHED_FIELD + " > 0";
        if(flags != null) {
            if(flags.isRecentlyOpened()) {
                query += " ORDER BY CityLastOpen DESC";
            } else if(flags.isMostPopular()) {
                query += " AND CityMostPopular > 0";
            } else if (flags.isAlphabetical()) {
                // The sort column follows the app language: CityEngName when isEnglish() is true,
                // CityName otherwise.
                query += CJApplication.isEnglish() ? " ORDER BY CityEngName" : " ORDER BY CityName";
            }
        }

        return queryCities(query);
    }

    /**
     * Returns published cities whose CityNeedUpdate is positive, each with its main photo.
     */
    public ArrayList<City> getCitiesNeedingUpdate() {
        return queryCities("SELECT * FROM " + CITY_TABLE_NAME + " LEFT JOIN Photo ON " + CITY_MAIN_PHOTO_ID + " = " + PHOTO_ID_FIELD + " WHERE " + CITY_PUBLISHED_FIELD + " > 0 AND " + CITY_NEED_UPDATE_FIELD + " > 0");
    }

    /**
     * Returns published cities with any positive CityDownloadAt.
     */
    public ArrayList<City> getDownloadedCities() {
        return queryCities("SELECT * FROM " + CITY_TABLE_NAME + " LEFT JOIN Photo ON " + CITY_MAIN_PHOTO_ID + " = " + PHOTO_ID_FIELD + " WHERE " + CITY_PUBLISHED_FIELD + " > 0 AND " + CITY_DOWNLOAD_AT_FIELD + " > 0");
    }

    /**
     * Maps every row into a City; an empty result gives an empty list, never null. The cursor is
     * closed in finally even if a getter or a constructor throws.
     */
    private ArrayList<City> queryCities(String selectQuery) {
        ArrayList<City> cities = new ArrayList<City>();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);

            if(cursor.moveToFirst()) {
                // Indices are resolved once, after the first row exists, and reused for every row;
                // SELECT * over the join exposes both City and Photo columns by name.
                int idColumnIndex = cursor.getColumnIndex(CITY_ID_FIELD);
                int nameColumnIndex = cursor.getColumnIndex(CITY_NAME_FIELD);
                int engNameColumnIndex = cursor.getColumnIndex(CITY_ENG_NAME_FIELD);
                int subtitleColumnIndex = cursor.getColumnIndex(CITY_SUBTITLE_FIELD);
                int subtitleEngColumnIndex = cursor.getColumnIndex(CITY_SUBTITLE_ENG_FIELD);
                int iapColumnIndex = cursor.getColumnIndex(CITY_IAP_FIELD);
                int iapProductIdColumnIndex = cursor.getColumnIndex(CITY_IAP_PRODUCT_ID_FIELD);
                int mostPopularColumnIndex = cursor.getColumnIndex(CITY_MOST_POPULAR_FIELD);
                int maximumZoomLevelColumnIndex = cursor.getColumnIndex(CITY_MAXIMUM_ZOOM_LEVEL_FIELD);
                int minimumZoomLevelColumnIndex = cursor.getColumnIndex(CITY_MINIMUM_ZOOM_LEVEL_FIELD);
                int zoomLevelColumnIndex = cursor.getColumnIndex(CITY_ZOOM_LEVEL_FIELD);
                int centerLatColumnIndex = cursor.getColumnIndex(CITY_CENTER_LAT_FIELD);
                int centerLngColumnIndex = cursor.getColumnIndex(CITY_CENTER_LNG_FIELD);
                int northEastLatColumnIndex = cursor.getColumnIndex(CITY_NORTH_EAST_LAT_FIELD);
                int northEastLngColumnIndex = cursor.getColumnIndex(CITY_NORTH_EAST_LNG_FIELD);
                int southWestLatColumnIndex = cursor.getColumnIndex(CITY_SOUTH_WEST_LAT_FIELD);
                int southWestLngColumnIndex = cursor.getColumnIndex(CITY_SOUTH_WEST_LNG_FIELD);
                int positionColumnIndex = cursor.getColumnIndex(CITY_POSITION_FIELD);
                int publishedColumnIndex = cursor.getColumnIndex(CITY_PUBLISHED_FIELD);
                int updatedAtColumnIndex = cursor.getColumnIndex(CITY_UPDATED_AT_FIELD);
                int downloadAtColumnIndex = cursor.getColumnIndex(CITY_DOWNLOAD_AT_FIELD);
                int lastOpenColumnIndex = cursor.getColumnIndex(CITY_LAST_OPEN_FIELD);
                int needUpdateColumnIndex = cursor.getColumnIndex(CITY_NEED_UPDATE_FIELD);
                int purchasedColumnIndex = cursor.getColumnIndex(CITY_PURCHASED_FIELD);
                int mainPhotoIDColumnIndex = cursor.getColumnIndex(CITY_MAIN_PHOTO_ID);

                // These literal names must match the Photo table's columns, including their
                // casing, or getColumnIndex returns -1.
                int photoNameColumnIndex = cursor.getColumnIndex("PhotoName");
                int photoUrlColumnIndex = cursor.getColumnIndex("PhotoUrl");
                int photoVignetteUrlColumnIndex = cursor.getColumnIndex("PhotovignetteUrl");
                int photoResizedUrlColumnIndex = cursor.getColumnIndex("PhotoresizedUrl");
                int photoVignetteResizedUrlColumnIndex = cursor.getColumnIndex("PhotovignetteResizedUrl");
                int photoUpdatedAtColumnIndex = cursor.getColumnIndex("PhotoUpdatedAt");
                int photoDownloadAtColumnIndex = cursor.getColumnIndex("PhotoDownloadAt");
                int photoIsMainColumnIndex = cursor.getColumnIndex("PhotoIsMain");

                do {

                    Photo mainPhoto = null;
                    // build main photo
                    if (!cursor.isNull(mainPhotoIDColumnIndex)) {
                        mainPhoto = new Photo(cursor.getLong(mainPhotoIDColumnIndex), cursor.getString(photoNameColumnIndex),
                                cursor.getString(photoUrlColumnIndex), cursor.getString(photoVignetteUrlColumnIndex),
                                cursor.getString(photoResizedUrlColumnIndex), cursor.getString(photoVignetteResizedUrlColumnIndex),
                                cursor.getLong(photoUpdatedAtColumnIndex), cursor.getLong(photoDownloadAtColumnIndex), cursor.getInt(photoIsMainColumnIndex) > 0);
                    }

                    // Nullable REAL and position columns become null through isNull checks instead
                    // of 0, and flag columns become booleans through "> 0". Each city starts with
                    // an empty photo list because CityPhotos is not read here.
                    City city = new City(cursor.getLong(idColumnIndex),
                            cursor.getString(nameColumnIndex),
                            cursor.getString(engNameColumnIndex),
                            cursor.getString(subtitleColumnIndex),
                            cursor.getString(subtitleEngColumnIndex),
                            cursor.getInt(iapColumnIndex) > 0, cursor.getString(iapProductIdColumnIndex), cursor.getInt(mostPopularColumnIndex) > 0,
                            cursor.isNull(maximumZoomLevelColumnIndex) ? null : cursor.getDouble(maximumZoomLevelColumnIndex),
                            cursor.isNull(minimumZoomLevelColumnIndex) ? null : cursor.getDouble(minimumZoomLevelColumnIndex),
                            cursor.isNull(zoomLevelColumnIndex) ? null : cursor.getDouble(zoomLevelColumnIndex),
                            cursor.isNull(centerLatColumnIndex) ? null : cursor.getDouble(centerLatColumnIndex),
                            cursor.isNull(centerLngColumnIndex) ? null : cursor.getDouble(centerLngColumnIndex),
                            cursor.isNull(northEastLatColumnIndex) ? null : cursor.getDouble(northEastLatColumnIndex),
                            cursor.isNull(northEastLngColumnIndex) ? null : cursor.getDouble(northEastLngColumnIndex),
                            cursor.isNull(southWestLatColumnIndex) ? null : cursor.getDouble(southWestLatColumnIndex),
                            cursor.isNull(southWestLngColumnIndex) ? null : cursor.getDouble(southWestLngColumnIndex),
                            cursor.isNull(positionColumnIndex) ? null : cursor.getInt(positionColumnIndex),
                            cursor.getInt(publishedColumnIndex) > 0,
                            cursor.getLong(updatedAtColumnIndex), new ArrayList<Photo>(),
                            cursor.getLong(downloadAtColumnIndex), cursor.getLong(lastOpenColumnIndex),
                            cursor.getInt(needUpdateColumnIndex) > 0, cursor.getInt(purchasedColumnIndex) > 0,
                            mainPhoto);

                    cities.add(city);
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return cities;
    }
}
