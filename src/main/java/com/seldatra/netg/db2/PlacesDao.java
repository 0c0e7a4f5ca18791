/*
 * Keeps places in three SQLite tables and reads them back in three shapes: map markers, list items
 * with one main photo, and full Place objects. The tables hold one row per place, place-to-photo
 * link rows, and opening-interval rows. Every method works through the database handle inherited
 * from BaseDao. Writes go through savePlace, which stores the category and photos, upserts the
 * place row, then rebuilds the place's link and interval rows. The list queries also join
 * LocationsPackage, Category and Photo, which this class does not create, so the column names used
 * here must match theirs.
 */
package com.seldatra.netg.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.Category;
import com.seldatra.netg.ViewFlags;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Favorite;
import com.seldatra.netg.map.Photo;
import com.seldatra.netg.map.Place;
import com.seldatra.netg.map.PlaceMarker;
import com.seldatra.netg.map.WorkingHours;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlacesDao extends BaseDao<Place> {

    /**
     * Each %s is filled by position: the first argument is the table name, and each later argument
     * names the column on the matching line. A new column needs both a line and an argument at the
     * same position, or every later name shifts by one. PlacesID ignores conflicting inserts, so
     * inserting an existing id keeps the old row instead of failing.
     */
    private static final String createPlacesTable =
        String.format("CREATE TABLE %s (" +
                        "%s INTEGER NOT NULL PRIMARY KEY ON CONFLICT IGNORE, " + // place id
                        "%s INTEGER NULL, " + // Trending
                        "%s INTEGER NULL, " + // MostPopular
                        "%s INTEGER NULL, " + // Cultured
                        "%s TEXT NULL, " + // Name
                        "%s TEXT NULL, " + // LcName
                        "%s TEXT NULL, " + // NameEng
                        "%s TEXT NULL, " + // Intro
                        "%s TEXT NULL, " + // IntroEng
                        "%s TEXT NULL, " + // Address
                        "%s TEXT NULL, " + // AddressEng
                        "%s TEXT NULL, " + // Description
                        "%s TEXT NULL, " + // DescriptionEng
                        "%s TEXT NULL, " + // ShortDescription
                        "%s TEXT NULL, " + // ShortDescriptionEng
                        "%s REAL NULL, " + // ZoomLevel
                        "%s REAL NULL, " + // Lat
                        "%s REAL NULL, " + // Lng
                        "%s TEXT NULL, " + // Site
                        "%s TEXT NULL, " + // Phone
                        "%s TEXT NULL, " + // UpdatedAt
                        "%s INTEGER NULL, " + // Category
                        "%s TEXT NULL, " + // Tags
                        "%s INTEGER NOT NULL DEFAULT '0', " + // is favorite
                        "%s TEXT NULL, " + // city for favorite
                        "%s TEXT NULL, " + // city for favorite (eng)
                        "%s INTEGER NULL)",  // main photo id

            // CREATE TABLE
            "Places", "PlacesID",
            "PlacesTrending", "PlacesMostPopular", "PlacesCultured",
            "PlacesName", "PlacesLCName", "PlacesNameEng", "PlacesIntro", "PlacesIntroEng",
            "PlacesAddress", "PlacesAddressEng", "PlacesDescription", "PlacesDescriptionEng",
            "PlacesShortDescription", "PlacesShortDescriptionEng", "PlacesZoomLevel",
            "PlacesLat", "PlacesLng", "PlacesSite", "PlacesPhone", "PlacesUpdatedAt",
            "PlacesCategory", "PlacesTags", "PlacesIsFavorite",
            "PlacesCityForFavorite", "PlacesCityForFavoriteEng", "PlacesMainPhotoID");

    /**
     * Indexed placeholders let each column name be given once yet reused in the UNIQUE clause.
     * Inserting a place-photo pair that already exists is skipped rather than raising an error.
     */
    private static final String createPlacePhotosTable =
        String.format("CREATE TABLE %1$s (" +
                        "%2$s INTEGER NOT NULL, " + // place id
                        "%3$s INTEGER NOT NULL, " + // photo id
                        "UNIQUE (%2$s, %3$s) ON CONFLICT IGNORE)",

            "PlacePhotos", "PlacesID", "PhotoID");

    /**
     * Holds one row per opening interval of a place, with day, hour and minute for both ends.
     * There is no key, so the same interval can be stored twice unless old rows are deleted first,
     * as savePlace does.
     */
    private static final String createWorkingHoursTable =
        String.format("CREATE TABLE %s (" +
                        "%s INTEGER NOT NULL, " + // place id
                        "%s INTEGER NULL, " + // from day
                        "%s INTEGER NULL, " + // from hour
                        "%s INTEGER NULL, " + // from minute
                        "%s INTEGER NULL, " + // to day
                        "%s INTEGER NULL, " + // to hour
                        "%s INTEGER NULL)", // to minute

            "WorkingHours", "WorkingHoursPlaceID",
            "WorkingHoursFromDay", "WorkingHoursFromHour", "WorkingHoursFromMinute",
            "WorkingHoursToDay", "WorkingHoursToHour", "WorkingHoursToMinute");

    /**
     * The CREATE statements carry no IF NOT EXISTS, so calling this on a database that already has
     * any of these tables throws SQLException. Pair it with dropTables when rebuilding.
     */
    public static void createTables(SQLiteDatabase database) {
        database.execSQL(createPlacesTable);
        database.execSQL(createPlacePhotosTable);
        database.execSQL(createWorkingHoursTable);
    }

    /**
     * IF EXISTS lets this succeed on a database where some or all of the tables were never
     * created.
     */
    public static void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS Places");
        database.execSQL("DROP TABLE IF EXISTS PlacePhotos");
        database.execSQL("DROP TABLE IF EXISTS WorkingHours");
    }

    public PlacesDao(Context context) {
        super(context);
    }

    public PlacesDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Must equal the table name used in createPlacesTable and in the queries below.
     */
    @Override
    protected String getTableName() {
        return "Places";
    }

    /**
     * Stores a complete place: its category, its place row and its photos, then replaces its photo
     * links and intervals with those in the object. place.photos and place.workingHours are
     * iterated directly, so both must be non-null. An empty list leaves the place with no links or
     * no hours. No transaction is opened here, and insertOrThrow raises SQLException on failure,
     * so a caller needing all-or-nothing must wrap the call in one.
     */
    public void savePlace(Place place) {
        // A place may have no category. When it has one, it is stored first so that the joins on
        // CategoryID in every read method can match this place.
        if (place.category != null) {
            CategoryTable categoryTable = new CategoryTable(database);
            categoryTable.insert(place.category);
        }

        // Insert followed by update acts as an upsert. The update writes place.getValues() to the
        // row whether the insert added it or the conflict clause skipped it.
        insert(place);
        updatePlace(place);

        // Photo rows are written before the link rows that refer to them by PhotoID.
        // getPlacePhotos joins on that id, so a link with no Photo row would not be returned.
        PhotoDao photoDao = new PhotoDao(database);
        photoDao.insertAll(place.photos);

        // delete old saved data
        database.delete("PlacePhotos", "PlacesID = ?", new String[]{String.valueOf(place.id)});
        database.delete("WorkingHours", "WorkingHoursPlaceID = ?", new String[]{String.valueOf(place.id)});

        // save photos id's
        ContentValues values = new ContentValues();
        values.put("PlacesID", place.id);
        for (Photo photo: place.photos) {
            values.put("PhotoID", photo.id);
            database.insertOrThrow("PlacePhotos", null, values);
        }

        // save working hours
        values.remove("PhotoID");
        // Each interval row's columns come entirely from WorkingHours.getAllValues(), which
        // replaces the reused ContentValues.
        for (WorkingHours workingHours: place.workingHours) {
            values = workingHours.getAllValues();
            database.insertOrThrow("WorkingHours", null, values);
        }
    }

    /**
     * Overwrites only the columns present in place.getValues(). If no row has this id, nothing
     * changes and no error is raised.
     */
    public void updatePlace(Place place) {
        database.update("Places", place.getValues(), "PlacesID = ?", new String[]{String.valueOf(place.id)});
    }

    /**
     * Uses the same lookup as updatePlace but writes only the columns getExtraValues() supplies.
     * Columns it leaves out keep their stored values.
     */
    public void updatePlaceDetails(Place place) {
        database.update("Places", place.getExtraValues(), "PlacesID = ?", new String[]{String.valueOf(place.id)});
    }

    /**
     * Writes the columns supplied by a Favorite's getValues() into the row with the same id. A
     * missing row is left as is.
     */
    public void updatePlaceSummary(Favorite place) {
        database.update("Places", place.getValues(), "PlacesID = ?", new String[]{String.valueOf(place.id)});
    }

    /**
     * Child rows are removed before the place row, so no link or interval row is left for a
     * deleted place. Photo rows and the category row are not touched.
     */
    public void deletePlace(String placeId) {
        database.delete("PlacePhotos", "PlacesID = ?", new String[]{placeId});
        database.delete("WorkingHours", "WorkingHoursPlaceID = ?", new String[]{placeId});
        database.delete("Places", "PlacesID = ?", new String[]{placeId});
    }


    /**
     * Returns one marker per place linked to the city. A non-empty search query takes precedence,
     * and category and flags are then ignored. Otherwise the category narrows the set, and each
     * set flag adds one more required condition. city is always dereferenced; category and flags
     * are dereferenced only when there is no search query.
     */
    public ArrayList<PlaceMarker> getPlaceMarkers(City city, Category category, ViewFlags flags, String searchQuery) {
        ArrayList<String> where = new ArrayList<String>();
        // The inner join with Category drops any place whose category id has no Category row, so
        // such places never appear as markers.
        String sql = "SELECT * FROM LocationsPackage " +
                "INNER JOIN Places ON LocationsPackagePlaceId = PlacesID " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "WHERE LocationsPackageCityId = ?";
        where.add(String.valueOf(city.id));

        // Example: "Cafe" becomes "%cafe%" and is bound five times. A place matches if either
        // name, its tags, or either category name contains the text.
        if (searchQuery != null && !"".equals(searchQuery)) {
            searchQuery = "%" + searchQuery.toLowerCase() + "%";
            sql += " AND (PlacesLCName LIKE ? OR PlacesNameEng LIKE ? OR PlacesTags LIKE ? OR CategoryLCName LIKE ? OR CategoryNameEng LIKE ?)";
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
        } else {
            // category
            switch (category) {
                // FAVORITE and ALL are handled without a category id. Every other value filters on
                // its code.
                case FAVORITE:
                    sql += " AND PlacesIsFavorite > 0";
                    break;

                case ALL: // no category filter
                    break;

                default:
                    sql += " AND PlacesCategory = ?";
                    where.add(String.valueOf(category.code));
                    break;
            }

            // flags
            if (flags.isCultured()) sql += " AND PlacesCultured > 0";
            if (flags.isMostPopular()) sql += " AND PlacesMostPopular > 0";
            if (flags.isTrending()) sql += " AND PlacesTrending > 0";
        }

        ArrayList<PlaceMarker> placesMarkers = new ArrayList<PlaceMarker>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, where.toArray(new String[where.size()]));

            // moveToFirst returns false on an empty result, so an empty list is returned without
            // looking up column indexes.
            if (c.moveToFirst()) {
                int indexPlaceId = c.getColumnIndex("PlacesID");
                int indexPlaceCategory = c.getColumnIndex("PlacesCategory");
                int indexPlaceLat = c.getColumnIndex("PlacesLat");
                int indexPlaceLng = c.getColumnIndex("PlacesLng");
                int indexPlaceName = c.getColumnIndex("PlacesName");
                int indexPlaceNameEng = c.getColumnIndex("PlacesNameEng");

                // The joins can yield several rows for one place, for example when
                // LocationsPackage links it to the city more than once. Only the first row for
                // each id is kept. Inside a do-while, continue jumps to the moveToNext check, so a
                // skipped row still advances the cursor.
                Set<Long> usedIds = new HashSet<Long>();
                do {
                    long placeId = c.getLong(indexPlaceId);
                    if (usedIds.contains(placeId)) continue;
                    usedIds.add(placeId);

                    // Latitude and longitude are tested with isNull, so a missing coordinate
                    // reaches the marker as null rather than being read as a number.
                    PlaceMarker marker = new PlaceMarker(placeId, c.getLong(indexPlaceCategory),
                            c.isNull(indexPlaceLat) ? null : c.getDouble(indexPlaceLat),
                            c.isNull(indexPlaceLng) ? null : c.getDouble(indexPlaceLng),
                            c.getString(indexPlaceName), c.getString(indexPlaceNameEng));
                    placesMarkers.add(marker);
                } while (c.moveToNext());
            }
        } finally {
            // c is still null if rawQuery itself threw. Otherwise the cursor is closed even when
            // reading a row fails.
            if (c != null)
                c.close();
        }

        return placesMarkers;
    }

    /**
     * Filters exactly as getPlaceMarkers does, but returns list items. Each item carries the
     * names, the favorite-city texts, the category names and an optional main photo.
     */
    public ArrayList<Favorite> getPlaceListItems(City city, Category category, ViewFlags flags, String searchQuery) {
        ArrayList<String> where = new ArrayList<String>();
        // The LEFT JOIN keeps places that have no main photo or no matching Photo row. For those
        // places the photo columns come back null.
        String sql = "SELECT * FROM LocationsPackage " +
                "INNER JOIN Places ON LocationsPackagePlaceId = PlacesID " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "LEFT JOIN Photo ON PlacesMainPhotoID = PhotoID " +
                "WHERE LocationsPackageCityId = ?";
        where.add(String.valueOf(city.id));

        if (searchQuery != null && !"".equals(searchQuery)) {
            sql += " AND ";
            searchQuery = "%" + searchQuery.toLowerCase() + "%";
            sql += "(PlacesLCName LIKE ? OR PlacesNameEng LIKE ? OR PlacesTags LIKE ? OR CategoryLCName LIKE ? OR CategoryNameEng LIKE ?)";
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
        } else {
            // category
            switch (category) {
                case FAVORITE:
                    sql += " AND ";
                    sql += "PlacesIsFavorite > 0";
                    break;

                case ALL: // no category filter
                    break;

                default:
                    sql += " AND ";
                    sql += "PlacesCategory = ?";
                    where.add(String.valueOf(category.code));
                    break;
            }

            // flags
            if (flags.isCultured()) {
                sql += " AND ";
                sql += "PlacesCultured > 0";
            }
            if (flags.isMostPopular()) {
                sql += " AND ";
                sql += "PlacesMostPopular > 0";
            }
            if (flags.isTrending()) {
                sql += " AND ";
                sql += "PlacesTrending > 0";
            }
        }

        ArrayList<Favorite> places = new ArrayList<Favorite>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, where.toArray(new String[where.size()]));

            if (c.moveToFirst()) {
                int indexPlaceId = c.getColumnIndex("PlacesID");
                int indexPlaceName = c.getColumnIndex("PlacesName");
                int indexPlaceNameEng = c.getColumnIndex("PlacesNameEng");
                int indexPlaceCityForFavorite = c.getColumnIndex("PlacesCityForFavorite");
                int indexPlaceCityForFavoriteEng = c.getColumnIndex("PlacesCityForFavoriteEng");
                int indexCategoryName = c.getColumnIndex("CategoryName");
                int indexCategoryNameEng = c.getColumnIndex("CategoryNameEng");
                int indexPlaceMainPhotoId = c.getColumnIndex("PlacesMainPhotoID");
                int indexPhotoName = c.getColumnIndex("PhotoName");
                int indexPhotoUrl = c.getColumnIndex("PhotoUrl");
                int indexPhotoVignetteUrl = c.getColumnIndex("PhotovignetteUrl");
                int indexPhotoResizedUrl = c.getColumnIndex("PhotoresizedUrl");
                int indexPhotoVignetteResizedUrl = c.getColumnIndex("PhotovignetteResizedUrl");
                int indexPhotoUpdatedAt = c.getColumnIndex("PhotoUpdatedAt");
                int indexPhotoDownloadAt = c.getColumnIndex("PhotoDownloadAt");
                int indexPhotoIsMain = c.getColumnIndex("PhotoIsMain");
                int indexPlaceIsFavorite = c.getColumnIndex("PlacesIsFavorite");

                // Rows for an id already seen are skipped, as in getPlaceMarkers, so each place is
                // listed once.
                Set<Long> usedIds = new HashSet<Long>();
                do {
                    long placeId = c.getLong(indexPlaceId);
                    if (usedIds.contains(placeId)) continue;
                    usedIds.add(placeId);

                    Photo photo = null;

                    // A Photo is built only when the place names a main photo id; otherwise the
                    // item carries null.
                    if (!c.isNull(indexPlaceMainPhotoId)) {
                        photo = new Photo(c.getLong(indexPlaceMainPhotoId), c.getString(indexPhotoName), c.getString(indexPhotoUrl),
                                c.getString(indexPhotoVignetteUrl), c.getString(indexPhotoResizedUrl), c.getString(indexPhotoVignetteResizedUrl),
                                c.getLong(indexPhotoUpdatedAt), c.getLong(indexPhotoDownloadAt), c.getInt(indexPhotoIsMain) > 0);
                    }

                    Favorite place = new Favorite(placeId, c.getString(indexPlaceName), c.getString(indexPlaceNameEng),
                            c.getString(indexPlaceCityForFavorite), c.getString(indexPlaceCityForFavoriteEng), c.getString(indexCategoryName), c.getString(indexCategoryNameEng),
                            photo, c.getInt(indexPlaceIsFavorite) > 0);
                    places.add(place);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return places;
    }

    /**
     * Lists favorites from every city. There is no LocationsPackage join and no city argument, so
     * the argument list starts empty and holds only what the search or category branch adds. The
     * search, category and flag rules match getPlaceListItems.
     */
    public ArrayList<Favorite> getFavoritePlaces(Category category, ViewFlags flags, String searchQuery) {
        String sql = "SELECT * FROM Places " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "LEFT JOIN Photo ON PlacesMainPhotoID = PhotoID " +
                "WHERE PlacesIsFavorite > 0";

        ArrayList<String> where = new ArrayList<String>();

        if (searchQuery != null && !"".equals(searchQuery)) {
            sql += " AND ";
            searchQuery = "%" + searchQuery.toLowerCase() + "%";
            sql += "(PlacesLCName LIKE ? OR PlacesNameEng LIKE ? OR PlacesTags LIKE ? OR CategoryLCName LIKE ? OR CategoryNameEng LIKE ?)";
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
        } else {
            // category
            switch (category) {
                case FAVORITE:
                    sql += " AND ";
                    sql += "PlacesIsFavorite > 0";
                    break;

                case ALL: // no category filter
                    break;

                default:
                    sql += " AND ";
                    sql += "PlacesCategory = ?";
                    where.add(String.valueOf(category.code));
                    break;
            }

            // flags
            if (flags.isCultured()) {
                sql += " AND ";
                sql += "PlacesCultured > 0";
            }
            if (flags.isMostPopular()) {
                sql += " AND ";
                sql += "PlacesMostPopular > 0";
            }
            if (flags.isTrending()) {
                sql += " AND ";
                sql += "PlacesTrending > 0";
            }
        }

        ArrayList<Favorite> places = new ArrayList<Favorite>();
        Cursor c = null;

        try {
            // With no search query and category ALL, no placeholders are added, and an empty array
            // is bound.
            c = database.rawQuery(sql, where.toArray(new String[where.size()]));

            if (c.moveToFirst()) {
                int indexPlaceId = c.getColumnIndex("PlacesID");
                int indexPlaceName = c.getColumnIndex("PlacesName");
                int indexPlaceNameEng = c.getColumnIndex("PlacesNameEng");
                int indexPlaceCityForFavorite = c.getColumnIndex("PlacesCityForFavorite");
                int indexPlaceCityForFavoriteEng = c.getColumnIndex("PlacesCityForFavoriteEng");
                int indexCategoryName = c.getColumnIndex("CategoryName");
                int indexCategoryNameEng = c.getColumnIndex("CategoryNameEng");
                int indexPlaceMainPhotoId = c.getColumnIndex("PlacesMainPhotoID");
                int indexPhotoName = c.getColumnIndex("PhotoName");
                int indexPhotoUrl = c.getColumnIndex("PhotoUrl");
                int indexPhotoVignetteUrl = c.getColumnIndex("PhotovignetteUrl");
                int indexPhotoResizedUrl = c.getColumnIndex("PhotoresizedUrl");
                int indexPhotoVignetteResizedUrl = c.getColumnIndex("PhotovignetteResizedUrl");
                int indexPhotoUpdatedAt = c.getColumnIndex("PhotoUpdatedAt");
                int indexPhotoDownloadAt = c.getColumnIndex("PhotoDownloadAt");
                int indexPhotoIsMain = c.getColumnIndex("PhotoIsMain");
                int indexPlaceIsFavorite = c.getColumnIndex("PlacesIsFavorite");

                Set<Long> usedIds = new HashSet<Long>();
                do {
                    long placeId = c.getLong(indexPlaceId);
                    if (usedIds.contains(placeId)) continue;
                    usedIds.add(placeId);

                    Photo photo = null;

                    if (!c.isNull(indexPlaceMainPhotoId)) {
                        photo = new Photo(c.getLong(indexPlaceMainPhotoId), c.getString(indexPhotoName), c.getString(indexPhotoUrl),
                                c.getString(indexPhotoVignetteUrl), c.getString(indexPhotoResizedUrl), c.getString(indexPhotoVignetteResizedUrl),
                                c.getLong(indexPhotoUpdatedAt), c.getLong(indexPhotoDownloadAt), c.getInt(indexPhotoIsMain) > 0);
                    }

                    Favorite place = new Favorite(placeId, c.getString(indexPlaceName), c.getString(indexPlaceNameEng),
                            c.getString(indexPlaceCityForFavorite), c.getString(indexPlaceCityForFavoriteEng), c.getString(indexCategoryName), c.getString(indexCategoryNameEng),
                            photo, c.getInt(indexPlaceIsFavorite) > 0);
                    places.add(place);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return places;
    }

    /**
     * Loads one place with its photos and intervals, or returns null when no row matches. Because
     * of the inner join with Category, a place whose category id has no Category row also yields
     * null. The place row is read first, and photos and hours come from two more queries on the
     * returned id.
     */
    public Place getPlace(long placeId) {
        String sql = "SELECT * FROM Places " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "WHERE Places.PlacesID = ?";

        ArrayList<Place> places = queryPlaces(sql, new String[] { String.valueOf(placeId) });

        Place place;

        if (places.size() == 0) {
            place = null;
        } else {
            place = places.get(0);
            // queryPlaces creates these lists empty, and they are filled only here. Code that
            // calls queryPlaces alone gets no photos or hours.
            place.photos.addAll(getPlacePhotos(place.id));
            place.workingHours.addAll(queryWorkingHours(place.id));
        }

        return place;
    }

    /**
     * Turns the rows into Place objects, each with a nested Category. Places are keyed by
     * PlacesID, so repeated rows for one id give a single object, in first-seen order. Later rows
     * for that id are not read further. Photos and working hours start as empty lists for the
     * caller to fill.
     */
    private ArrayList<Place> queryPlaces(String sql, String[] selectionArgs) {
        ArrayList<Place> places = new ArrayList<Place>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, selectionArgs);

            if (c.moveToFirst()) {
                int indexPlaceId = c.getColumnIndex("PlacesID");
                int indexPlaceTrending = c.getColumnIndex("PlacesTrending");
                int indexPlaceMostPopular = c.getColumnIndex("PlacesMostPopular");
                int indexPlaceCultured = c.getColumnIndex("PlacesCultured");
                int indexPlaceName = c.getColumnIndex("PlacesName");
                int indexPlaceNameEng = c.getColumnIndex("PlacesNameEng");
                int indexPlaceIntro = c.getColumnIndex("PlacesIntro");
                int indexPlaceIntroEng = c.getColumnIndex("PlacesIntroEng");
                int indexPlaceAddress = c.getColumnIndex("PlacesAddress");
                int indexPlaceAddressEng = c.getColumnIndex("PlacesAddressEng");
                int indexPlaceDescription = c.getColumnIndex("PlacesDescription");
                int indexPlaceDescriptionEng = c.getColumnIndex("PlacesDescriptionEng");
                int indexPlaceShortDescription = c.getColumnIndex("PlacesShortDescription");
                int indexPlaceShortDescriptionEng = c.getColumnIndex("PlacesShortDescriptionEng");
                int indexPlaceZoomLevel = c.getColumnIndex("PlacesZoomLevel");
                int indexPlaceLat = c.getColumnIndex("PlacesLat");
                int indexPlaceLng = c.getColumnIndex("PlacesLng");
                int indexPlaceSite = c.getColumnIndex("PlacesSite");
                int indexPlacePhone = c.getColumnIndex("PlacesPhone");
                int indexPlaceUpdatedAt = c.getColumnIndex("PlacesUpdatedAt");
                int indexPlaceTags = c.getColumnIndex("PlacesTags");
                int indexCategoryId = c.getColumnIndex("CategoryID");
                int indexCategoryName = c.getColumnIndex("CategoryName");
                int indexCategoryNameEng = c.getColumnIndex("CategoryNameEng");
                int indexCategoryPosition = c.getColumnIndex("CategoryPosition");
                int indexCategoryUpdatedAt = c.getColumnIndex("CategoryUpdatedAt");
                int indexPlaceIsFavorite = c.getColumnIndex("PlacesIsFavorite");
                int indexPlaceCityForFavorite = c.getColumnIndex("PlacesCityForFavorite");
                int indexPlaceCityForFavoriteEng = c.getColumnIndex("PlacesCityForFavoriteEng");

                Map<Long, Place> placesById = new HashMap<Long, Place>();
                do {
                    Place place;

                    long placeId = c.getLong(indexPlaceId);
                    if (placesById.containsKey(placeId)) {
                        place = placesById.get(placeId);
                    } else {
                        // Flag columns are stored as integers, and any value above zero reads as
                        // true.
                        place = new Place(c.getLong(indexPlaceId), c.getInt(indexPlaceTrending) > 0, c.getInt(indexPlaceMostPopular) > 0, c.getInt(indexPlaceCultured) > 0,
                                c.getString(indexPlaceName), c.getString(indexPlaceNameEng), c.getString(indexPlaceIntro), c.getString(indexPlaceIntroEng),
                                c.getString(indexPlaceAddress), c.getString(indexPlaceAddressEng), c.getString(indexPlaceDescription), c.getString(indexPlaceDescriptionEng),
                                c.getString(indexPlaceShortDescription), c.getString(indexPlaceShortDescriptionEng), c.getDouble(indexPlaceZoomLevel), c.getDouble(indexPlaceLat),
                                c.getDouble(indexPlaceLng), c.getString(indexPlaceSite), c.getString(indexPlacePhone), c.getLong(indexPlaceUpdatedAt),
                                new ArrayList<Photo>(),
                                new com.seldatra.netg.map.Category(c.getLong(indexCategoryId), c.getString(indexCategoryName),
                                        c.getString(indexCategoryNameEng), c.getLong(indexCategoryPosition), c.getLong(indexCategoryUpdatedAt)),
                                new ArrayList<WorkingHours>(), c.getString(indexPlaceTags),
                                c.getInt(indexPlaceIsFavorite) > 0, c.getString(indexPlaceCityForFavorite), c.getString(indexPlaceCityForFavoriteEng), null);

                        placesById.put(placeId, place);
                        places.add(place);
                    }
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return places;
    }

    /**
     * Reads all intervals for one place and returns an empty list when there are none. The query
     * has no ORDER BY, so callers should not rely on the order of intervals.
     */
    private ArrayList<WorkingHours> queryWorkingHours(long placeId) {
        String sql = "SELECT * FROM WorkingHours " +
                "WHERE WorkingHoursPlaceID = ?";

        ArrayList<WorkingHours> workingHoursArray = new ArrayList<WorkingHours>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, new String[] { String.valueOf(placeId) });

            if (c.moveToFirst()) {
                int indexWorkingHoursPlaceId = c.getColumnIndex("WorkingHoursPlaceID");
                int indexWorkingHoursFromDay = c.getColumnIndex("WorkingHoursFromDay");
                int indexWorkingHoursFromHour = c.getColumnIndex("WorkingHoursFromHour");
                int indexWorkingHoursFromMinute = c.getColumnIndex("WorkingHoursFromMinute");
                int indexWorkingHoursToDay = c.getColumnIndex("WorkingHoursToDay");
                int indexWorkingHoursToHour = c.getColumnIndex("WorkingHoursToHour");
                int indexWorkingHoursToMinute = c.getColumnIndex("WorkingHoursToMinute");

                do {
                    WorkingHours workingHours = new WorkingHours(c.getLong(indexWorkingHoursPlaceId), c.getInt(indexWorkingHoursFromDay),
                            c.getInt(indexWorkingHoursFromHour), c.getInt(indexWorkingHoursFromMinute), c.getInt(indexWorkingHoursToDay), c.getInt(indexWorkingHoursToHour),
                            c.getInt(indexWorkingHoursToMinute));
                    workingHoursArray.add(workingHours);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return workingHoursArray;
    }

    /**
     * Lists the photos linked to a place by joining the link table to Photo on PhotoID. Both
     * tables have a PhotoID column, but the join makes them equal, so whichever one getColumnIndex
     * finds gives the same id. A link whose Photo row is missing yields no photo.
     */
    public ArrayList<Photo> getPlacePhotos(long placeId) {
        String sql = "SELECT * FROM PlacePhotos, Photo " +
                "WHERE PlacePhotos.PhotoID = Photo.PhotoID AND PlacesID = ?";

        ArrayList<Photo> photos = new ArrayList<Photo>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, new String[] { String.valueOf(placeId) });

            if (c.moveToFirst()) {
                int indexPhotoId = c.getColumnIndex("PhotoID");
                int indexPhotoName = c.getColumnIndex("PhotoName");
                int indexPhotoUrl = c.getColumnIndex("PhotoUrl");
                int indexPhotoVignetteUrl = c.getColumnIndex("PhotovignetteUrl");
                int indexPhotoResizedUrl = c.getColumnIndex("PhotoresizedUrl");
                int indexPhotoVignetteResizedUrl = c.getColumnIndex("PhotovignetteResizedUrl");
                int indexPhotoUpdatedAt = c.getColumnIndex("PhotoUpdatedAt");
                int indexPhotoDownloadAt = c.getColumnIndex("PhotoDownloadAt");
                int indexPhotoIsMain = c.getColumnIndex("PhotoIsMain");

                // One Photo is built per joined row. A photo linked twice cannot appear twice,
                // because the link table's unique pair rules that out.
                do {
                    Photo photo = new Photo(c.getLong(indexPhotoId), c.getString(indexPhotoName), c.getString(indexPhotoUrl),
                            c.getString(indexPhotoVignetteUrl), c.getString(indexPhotoResizedUrl), c.getString(indexPhotoVignetteResizedUrl), c.getLong(indexPhotoUpdatedAt),
                            c.getLong(indexPhotoDownloadAt), c.getInt(indexPhotoIsMain) > 0);
                    photos.add(photo);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return photos;
    }

}
