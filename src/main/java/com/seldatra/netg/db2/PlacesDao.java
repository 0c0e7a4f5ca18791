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
     * Every column carries its table's prefix because the queries below select * over joins and
     * read columns by bare name. A name shared by two joined tables would make getColumnIndex
     * ambiguous.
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
     * Positional arguments let the two column names be reused in the UNIQUE clause. A duplicate
     * place/photo pair is silently dropped instead of raising.
     */
    private static final String createPlacePhotosTable =
        String.format("CREATE TABLE %1$s (" +
                        "%2$s INTEGER NOT NULL, " + // place id
                        "%3$s INTEGER NOT NULL, " + // photo id
                        "UNIQUE (%2$s, %3$s) ON CONFLICT IGNORE)",

            "PlacePhotos", "PlacesID", "PhotoID");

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
     * These tables declare no foreign keys, so the creation order is not enforced by SQLite.
     */
    public static void createTables(SQLiteDatabase database) {
        database.execSQL(createPlacesTable);
        database.execSQL(createPlacePhotosTable);
        database.execSQL(createWorkingHoursTable);
    }

    /**
     * IF EXISTS lets this run on a database where some or all of the tables were never created.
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
     * Must match the name in createPlacesTable and the table the update and delete statements here
     * target.
     */
    @Override
    protected String getTableName() {
        return "Places";
    }

    /**
     * Writes a place with its category, photos, photo links and working hours. Photo links and
     * working hours for this id are replaced, not merged.
     */
    public void savePlace(Place place) {
        // The read queries INNER JOIN Category. A place whose category row is missing is left out
        // of every list and getPlace returns null for it.
        if (place.category != null) {
            CategoryTable categoryTable = new CategoryTable(database);
            categoryTable.insert(place.category);
        }

        // If the id already exists, the insert is ignored. The update then writes the current
        // values either way.
        insert(place);
        updatePlace(place);

        // Photo rows are stored before the links so that getPlacePhotos, which joins PlacePhotos
        // to Photo, finds them.
        PhotoDao photoDao = new PhotoDao(database);
        photoDao.insertAll(place.photos);

        // delete old saved data
        database.delete("PlacePhotos", "PlacesID = ?", new String[]{String.valueOf(place.id)});
        database.delete("WorkingHours", "WorkingHoursPlaceID = ?", new String[]{String.valueOf(place.id)});

        // save photos id's
        ContentValues values = new ContentValues();
        // PlacesID stays in values across iterations; only PhotoID is overwritten on each pass.
        values.put("PlacesID", place.id);
        for (Photo photo: place.photos) {
            values.put("PhotoID", photo.id);
            // A repeated photo id in place.photos does not throw here, because the UNIQUE
            // constraint ignores the duplicate.
            database.insertOrThrow("PlacePhotos", null, values);
        }

        // save working hours
        values.remove("PhotoID");
        for (WorkingHours workingHours: place.workingHours) {
            // Each entry supplies its own column set. The values built for the photo links are not
            // reused.
            values = workingHours.getAllValues();
            database.insertOrThrow("WorkingHours", null, values);
        }
    }

    /**
     * Update only. When no row has this id, nothing is written and no row is created.
     */
    public void updatePlace(Place place) {
        // The id is bound as text; the INTEGER affinity of PlacesID makes SQLite compare it as a
        // number.
        database.update("Places", place.getValues(), "PlacesID = ?", new String[]{String.valueOf(place.id)});
    }

    /**
     * Writes only the columns from getExtraValues. Other columns keep their stored values, and a
     * missing row is not created.
     */
    public void updatePlaceDetails(Place place) {
        database.update("Places", place.getExtraValues(), "PlacesID = ?", new String[]{String.valueOf(place.id)});
    }

    public void updatePlaceSummary(Favorite place) {
        database.update("Places", place.getValues(), "PlacesID = ?", new String[]{String.valueOf(place.id)});
    }

    /**
     * Child rows go first, then the place row. The id arrives as a string and is bound directly.
     */
    public void deletePlace(String placeId) {
        database.delete("PlacePhotos", "PlacesID = ?", new String[]{placeId});
        database.delete("WorkingHours", "WorkingHoursPlaceID = ?", new String[]{placeId});
        database.delete("Places", "PlacesID = ?", new String[]{placeId});
    }


    /**
     * Returns one marker per place in the city. A non-empty search replaces the category and flag
     * filters entirely. When there is no search, category and flags must not be null: switching on
     * a null enum throws.
     */
    public ArrayList<PlaceMarker> getPlaceMarkers(City city, Category category, ViewFlags flags, String searchQuery) {
        ArrayList<String> where = new ArrayList<String>();
        // Bind arguments are appended in the same order as their ? placeholders. The city id is
        // always first.
        String sql = "SELECT * FROM LocationsPackage " +
                "INNER JOIN Places ON LocationsPackagePlaceId = PlacesID " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "WHERE LocationsPackageCityId = ?";
        where.add(String.valueOf(city.id));

        // An empty string counts as no search.
        if (searchQuery != null && !"".equals(searchQuery)) {
            // Lowercasing matches the lowercase name columns, and the % wrapping makes LIKE a
            // substring match. For example, "Bar" becomes "%bar%", which matches "rooftop bar".
            searchQuery = "%" + searchQuery.toLowerCase() + "%";
            // Five placeholders, so the pattern is added five times below.
            sql += " AND (PlacesLCName LIKE ? OR PlacesNameEng LIKE ? OR PlacesTags LIKE ? OR CategoryLCName LIKE ? OR CategoryNameEng LIKE ?)";
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
            where.add(searchQuery);
        } else {
            // category
            switch (category) {
                case FAVORITE:
                    sql += " AND PlacesIsFavorite > 0";
                    break;

                case ALL: // no category filter
                    break;

                default:
                    // category.code is bound as text; PlacesCategory has INTEGER affinity, so "3"
                    // matches 3.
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

            if (c.moveToFirst()) {
                int i1 = c.getColumnIndex("PlacesID");
                int i2 = c.getColumnIndex("PlacesCategory");
                int i3 = c.getColumnIndex("PlacesLat");
                int i4 = c.getColumnIndex("PlacesLng");
                int i5 = c.getColumnIndex("PlacesName");
                int i6 = c.getColumnIndex("PlacesNameEng");

                // Several LocationsPackage rows for this city can point to the same place. Only
                // the first row for each id is kept.
                Set<Long> usedIds = new HashSet<Long>();
                do {
                    long placeId = c.getLong(i1);
                    // In a do-while, continue still evaluates c.moveToNext(), so a skipped row
                    // does not stall the loop.
                    if (usedIds.contains(placeId)) continue;
                    usedIds.add(placeId);

                    // A NULL latitude or longitude is passed on as null, not 0, so callers can
                    // tell a missing position from 0,0.
                    PlaceMarker place = new PlaceMarker(placeId, c.getLong(i2),
                            c.isNull(i3) ? null : c.getDouble(i3),
                            c.isNull(i4) ? null : c.getDouble(i4),
                            c.getString(i5), c.getString(i6));
                    placesMarkers.add(place);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return placesMarkers;
    }

    /**
     * Same filtering rules as getPlaceMarkers. It returns list items with category names and the
     * main photo.
     */
    public ArrayList<Favorite> getPlaceListItems(City city, Category category, ViewFlags flags, String searchQuery) {
        ArrayList<String> where = new ArrayList<String>();
        // LEFT JOIN keeps places that have no main photo. For them the Photo columns are NULL.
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
                int i1 = c.getColumnIndex("PlacesID");
                int i2 = c.getColumnIndex("PlacesName");
                int i3 = c.getColumnIndex("PlacesNameEng");
                int i4 = c.getColumnIndex("PlacesCityForFavorite");
                int i5 = c.getColumnIndex("PlacesCityForFavoriteEng");
                int i6 = c.getColumnIndex("CategoryName");
                int i7 = c.getColumnIndex("CategoryNameEng");
                int i8 = c.getColumnIndex("PlacesMainPhotoID");
                int i9 = c.getColumnIndex("PhotoName");
                int i10 = c.getColumnIndex("PhotoUrl");
                int i11 = c.getColumnIndex("PhotovignetteUrl");
                int i12 = c.getColumnIndex("PhotoresizedUrl");
                int i13 = c.getColumnIndex("PhotovignetteResizedUrl");
                int i14 = c.getColumnIndex("PhotoUpdatedAt");
                int i15 = c.getColumnIndex("PhotoDownloadAt");
                int i16 = c.getColumnIndex("PhotoIsMain");
                int i17 = c.getColumnIndex("PlacesIsFavorite");

                Set<Long> usedIds = new HashSet<Long>();
                do {
                    long placeId = c.getLong(i1);
                    if (usedIds.contains(placeId)) continue;
                    usedIds.add(placeId);

                    Photo photo = null;

                    // The photo is built only when the place names a main photo id. Otherwise the
                    // item carries null.
                    if (!c.isNull(i8)) {
                        photo = new Photo(c.getLong(i8), c.getString(i9), c.getString(i10),
                                c.getString(i11), c.getString(i12), c.getString(i13),
                                c.getLong(i14), c.getLong(i15), c.getInt(i16) > 0);
                    }

                    Favorite place = new Favorite(placeId, c.getString(i2), c.getString(i3),
                            c.getString(i4), c.getString(i5), c.getString(i6), c.getString(i7),
                            photo, c.getInt(i17) > 0);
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
     * Not limited to a city. The base clause already restricts the results to favorites.
     */
    public ArrayList<Favorite> getFavoritePlaces(Category category, ViewFlags flags, String searchQuery) {
        String sql = "SELECT * FROM Places " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "LEFT JOIN Photo ON PlacesMainPhotoID = PhotoID " +
                "WHERE PlacesIsFavorite > 0";

        // Unlike the city queries, no argument is bound up front, so the first ? here is the
        // search or category value.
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
            c = database.rawQuery(sql, where.toArray(new String[where.size()]));

            if (c.moveToFirst()) {
                int i1 = c.getColumnIndex("PlacesID");
                int i2 = c.getColumnIndex("PlacesName");
                int i3 = c.getColumnIndex("PlacesNameEng");
                int i4 = c.getColumnIndex("PlacesCityForFavorite");
                int i5 = c.getColumnIndex("PlacesCityForFavoriteEng");
                int i6 = c.getColumnIndex("CategoryName");
                int i7 = c.getColumnIndex("CategoryNameEng");
                int i8 = c.getColumnIndex("PlacesMainPhotoID");
                int i9 = c.getColumnIndex("PhotoName");
                int i10 = c.getColumnIndex("PhotoUrl");
                int i11 = c.getColumnIndex("PhotovignetteUrl");
                int i12 = c.getColumnIndex("PhotoresizedUrl");
                int i13 = c.getColumnIndex("PhotovignetteResizedUrl");
                int i14 = c.getColumnIndex("PhotoUpdatedAt");
                int i15 = c.getColumnIndex("PhotoDownloadAt");
                int i16 = c.getColumnIndex("PhotoIsMain");
                int i17 = c.getColumnIndex("PlacesIsFavorite");

                Set<Long> usedIds = new HashSet<Long>();
                do {
                    long placeId = c.getLong(i1);
                    if (usedIds.contains(placeId)) continue;
                    usedIds.add(placeId);

                    Photo photo = null;

                    if (!c.isNull(i8)) {
                        photo = new Photo(c.getLong(i8), c.getString(i9), c.getString(i10),
                                c.getString(i11), c.getString(i12), c.getString(i13),
                                c.getLong(i14), c.getLong(i15), c.getInt(i16) > 0);
                    }

                    Favorite place = new Favorite(placeId, c.getString(i2), c.getString(i3),
                            c.getString(i4), c.getString(i5), c.getString(i6), c.getString(i7),
                            photo, c.getInt(i17) > 0);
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
     * Returns null when no row matches, which includes a place whose category row is absent.
     * Photos and working hours are loaded by separate queries.
     */
    public Place getPlace(long placeId) {
        String sql = "SELECT * FROM Places " +
                "INNER JOIN Category ON PlacesCategory = CategoryID " +
                "WHERE Places.PlacesID = ?";

        // The id is passed as a string; the INTEGER affinity of PlacesID makes the comparison
        // numeric.
        ArrayList<Place> places = queryPlaces(sql, new String[] { String.valueOf(placeId) });

        Place place;

        if (places.size() == 0) {
            place = null;
        } else {
            place = places.get(0);
            place.photos.addAll(getPlacePhotos(place.id));
            place.workingHours.addAll(queryWorkingHours(place.id));
        }

        return place;
    }

    /**
     * Builds one Place per distinct id, in first-seen order. Later rows with an already-seen id
     * add nothing. The photo and working-hours lists start empty for the caller to fill.
     */
    private ArrayList<Place> queryPlaces(String sql, String[] selectionArgs) {
        ArrayList<Place> places = new ArrayList<Place>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, selectionArgs);

            if (c.moveToFirst()) {
                int i1 = c.getColumnIndex("PlacesID");
                int i2 = c.getColumnIndex("PlacesTrending");
                int i3 = c.getColumnIndex("PlacesMostPopular");
                int i4 = c.getColumnIndex("PlacesCultured");
                int i5 = c.getColumnIndex("PlacesName");
                int i6 = c.getColumnIndex("PlacesNameEng");
                int i7 = c.getColumnIndex("PlacesIntro");
                int i8 = c.getColumnIndex("PlacesIntroEng");
                int i9 = c.getColumnIndex("PlacesAddress");
                int i10 = c.getColumnIndex("PlacesAddressEng");
                int i11 = c.getColumnIndex("PlacesDescription");
                int i12 = c.getColumnIndex("PlacesDescriptionEng");
                int i13 = c.getColumnIndex("PlacesShortDescription");
                int i14 = c.getColumnIndex("PlacesShortDescriptionEng");
                int i15 = c.getColumnIndex("PlacesZoomLevel");
                int i16 = c.getColumnIndex("PlacesLat");
                int i17 = c.getColumnIndex("PlacesLng");
                int i18 = c.getColumnIndex("PlacesSite");
                int i19 = c.getColumnIndex("PlacesPhone");
                int i20 = c.getColumnIndex("PlacesUpdatedAt");
                int i21 = c.getColumnIndex("PlacesTags");
                int i22 = c.getColumnIndex("CategoryID");
                int i23 = c.getColumnIndex("CategoryName");
                int i24 = c.getColumnIndex("CategoryNameEng");
                int i25 = c.getColumnIndex("CategoryPosition");
                int i26 = c.getColumnIndex("CategoryUpdatedAt");
                int i27 = c.getColumnIndex("PlacesIsFavorite");
                int i28 = c.getColumnIndex("PlacesCityForFavorite");
                int i29 = c.getColumnIndex("PlacesCityForFavoriteEng");

                // Keyed by place id so a repeated id reuses the first Place instead of creating a
                // second one.
                Map<Long, Place> userIds = new HashMap<Long, Place>();
                do {
                    Place place;

                    long placeId = c.getLong(i1);
                    if (userIds.containsKey(placeId)) {
                        place = userIds.get(placeId);
                    } else {
                        place = new Place(c.getLong(i1), c.getInt(i2) > 0, c.getInt(i3) > 0, c.getInt(i4) > 0,
                                c.getString(i5), c.getString(i6), c.getString(i7), c.getString(i8),
                                c.getString(i9), c.getString(i10), c.getString(i11), c.getString(i12),
                                c.getString(i13), c.getString(i14), c.getDouble(i15), c.getDouble(i16),
                                c.getDouble(i17), c.getString(i18), c.getString(i19), c.getLong(i20),
                                new ArrayList<Photo>(),
                                new com.seldatra.netg.map.Category(c.getLong(i22), c.getString(i23),
                                        c.getString(i24), c.getLong(i25), c.getLong(i26)),
                                new ArrayList<WorkingHours>(), c.getString(i21),
                                c.getInt(i27) > 0, c.getString(i28), c.getString(i29), null);

                        userIds.put(placeId, place);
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
     * Returns the rows in the order SQLite yields them; the query has no ORDER BY. The result is
     * empty when the place has no hours.
     */
    private ArrayList<WorkingHours> queryWorkingHours(long placeId) {
        String sql = "SELECT * FROM WorkingHours " +
                "WHERE WorkingHoursPlaceID = ?";

        ArrayList<WorkingHours> workingHoursArray = new ArrayList<WorkingHours>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, new String[] { String.valueOf(placeId) });

            if (c.moveToFirst()) {
                int i1 = c.getColumnIndex("WorkingHoursPlaceID");
                int i2 = c.getColumnIndex("WorkingHoursFromDay");
                int i3 = c.getColumnIndex("WorkingHoursFromHour");
                int i4 = c.getColumnIndex("WorkingHoursFromMinute");
                int i5 = c.getColumnIndex("WorkingHoursToDay");
                int i6 = c.getColumnIndex("WorkingHoursToHour");
                int i7 = c.getColumnIndex("WorkingHoursToMinute");

                do {
                    WorkingHours workingHours = new WorkingHours(c.getLong(i1), c.getInt(i2),
                            c.getInt(i3), c.getInt(i4), c.getInt(i5), c.getInt(i6),
                            c.getInt(i7));
                    workingHoursArray.add(workingHours);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return workingHoursArray;
    }

    public ArrayList<Photo> getPlacePhotos(long placeId) {
        // Only photos that have both a link row and a Photo row are returned.
        String sql = "SELECT * FROM PlacePhotos, Photo " +
                "WHERE PlacePhotos.PhotoID = Photo.PhotoID AND PlacesID = ?";

        ArrayList<Photo> photos = new ArrayList<Photo>();
        Cursor c = null;

        try {
            c = database.rawQuery(sql, new String[] { String.valueOf(placeId) });

            if (c.moveToFirst()) {
                // Both tables have a PhotoID column, and getColumnIndex returns one of them. The
                // join condition makes the two values equal, so either one works.
                int i1 = c.getColumnIndex("PhotoID");
                int i2 = c.getColumnIndex("PhotoName");
                int i3 = c.getColumnIndex("PhotoUrl");
                int i4 = c.getColumnIndex("PhotovignetteUrl");
                int i5 = c.getColumnIndex("PhotoresizedUrl");
                int i6 = c.getColumnIndex("PhotovignetteResizedUrl");
                int i7 = c.getColumnIndex("PhotoUpdatedAt");
                int i8 = c.getColumnIndex("PhotoDownloadAt");
                int i9 = c.getColumnIndex("PhotoIsMain");

                do {
                    Photo photo = new Photo(c.getLong(i1), c.getString(i2), c.getString(i3),
                            c.getString(i4), c.getString(i5), c.getString(i6), c.getLong(i7),
                            c.getLong(i8), c.getInt(i9) > 0);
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
