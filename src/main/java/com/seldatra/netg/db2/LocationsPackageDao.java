/*
 * Stores which places belong to a city's package as (city id, place id) link rows, and saves,
 * loads or removes a city's places through that table. Saving writes each place through PlacesDao
 * and then its link row, all inside one transaction on this DAO's connection. Loading joins the
 * link table with Places, Category and Photo, turns the rows into Place objects in queryPlaces,
 * then adds each place's photos through PlacesDao. Removing a city deletes its link rows and only
 * those of its places that no other city still links. Each PlacesDao made here is handed this
 * DAO's own SQLiteDatabase.
 */
package com.seldatra.netg.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.map.Category;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.CityWithPlaces;
import com.seldatra.netg.map.Photo;
import com.seldatra.netg.map.Place;
import com.seldatra.netg.map.WorkingHours;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class LocationsPackageDao extends BaseDao<CityWithPlaces> {
	/**
	 * The UNIQUE pair with ON CONFLICT IGNORE makes a repeated (city, place) insert a silent
	 * no-op, so saving the same package twice still leaves one link row per place.
	 */
	private static final String CREATE_TABLE_SQL = String.format(
			"CREATE TABLE %1$s (" +
			"%2$s INTEGER NOT NULL, " +
			"%3$s INTEGER NOT NULL, " +
			"UNIQUE (%2$s, %3$s) ON CONFLICT IGNORE)",
			"LocationsPackage",
			"LocationsPackageCityId",
			"LocationsPackagePlaceId"
	);
	
	

	public LocationsPackageDao(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "LocationsPackage";
	}

	public static void createTable(SQLiteDatabase database) {
		database.execSQL(CREATE_TABLE_SQL);
	}

	public static void dropTable(SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS LocationsPackage");
	}
	
	@Override
	public void insert(CityWithPlaces cityWithPlaces) {
		// If savePlace or an insert throws, endTransaction runs without setTransactionSuccessful,
		// so every place save and link row of this call is rolled back together.
		database.beginTransaction();
		try {
			PlacesDao placesDao = new PlacesDao(database);
			// One ContentValues is reused: the city id is set once and the place id key is
			// overwritten on each pass, so each insert writes the current (city, place) pair.
			ContentValues values = new ContentValues();
			values.put("LocationsPackageCityId", cityWithPlaces.city.id);
			for (Place place : cityWithPlaces.places) {
				placesDao.savePlace(place);
				values.put("LocationsPackagePlaceId", place.id);
				database.insert("LocationsPackage", null, values);
			}
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
	}
	
	public CityWithPlaces loadCityPlaces(City city) {
		// INNER JOIN Category drops a linked place whose category row is missing, while LEFT JOIN
		// Photo keeps places with no main photo and leaves their Photo columns null.
		ArrayList<Place> places = queryPlaces(
				"SELECT * FROM LocationsPackage INNER JOIN Places ON LocationsPackagePlaceId = PlacesID"
				+ " INNER JOIN Category ON PlacesCategory = CategoryID"
				+ " LEFT JOIN Photo ON PlacesMainPhotoID = PhotoID"
				+ " WHERE LocationsPackageCityId = ?", 
				new String[] { String.valueOf(city.id) }
		);
		// queryPlaces gives every place an empty photo list, so the full list is filled in here
		// with one PlacesDao query per place.
		PlacesDao placesDao = new PlacesDao(database);
		for (Place place : places) {
			ArrayList<Photo> photos = placesDao.getPlacePhotos(place.id);
			place.photos.addAll(photos);
		}
		return new CityWithPlaces(city, places);
	}
	
	/**
	 * Maps joined rows to Place objects in cursor order and returns an empty list when no row
	 * matches.
	 */
	private ArrayList<Place> queryPlaces(String query, String[] selectionArgs) {
		ArrayList<Place> places = new ArrayList<Place>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, selectionArgs);
			// Column indexes are looked up once, before the loop, and reused for every row.
			if (cursor.moveToFirst()) {
				int indexPlaceId = cursor.getColumnIndex("PlacesID");
				int indexPlaceTrending = cursor.getColumnIndex("PlacesTrending");
				int indexPlaceMostPopular = cursor.getColumnIndex("PlacesMostPopular");
				int indexPlaceCultured = cursor.getColumnIndex("PlacesCultured");
				int indexPlaceName = cursor.getColumnIndex("PlacesName");
				int indexPlaceNameEng = cursor.getColumnIndex("PlacesNameEng");
				int indexPlaceIntro = cursor.getColumnIndex("PlacesIntro");
				int indexPlaceIntroEng = cursor.getColumnIndex("PlacesIntroEng");
				int indexPlaceAddress = cursor.getColumnIndex("PlacesAddress");
				int indexPlaceAddressEng = cursor.getColumnIndex("PlacesAddressEng");
				int indexPlaceDescription = cursor.getColumnIndex("PlacesDescription");
				int indexPlaceDescriptionEng = cursor.getColumnIndex("PlacesDescriptionEng");
				int indexPlaceShortDescription = cursor.getColumnIndex("PlacesShortDescription");
				int indexPlaceShortDescriptionEng = cursor.getColumnIndex("PlacesShortDescriptionEng");
				int indexPlaceZoomLevel = cursor.getColumnIndex("PlacesZoomLevel");
				int indexPlaceLat = cursor.getColumnIndex("PlacesLat");
				int indexPlaceLng = cursor.getColumnIndex("PlacesLng");
				int indexPlaceSite = cursor.getColumnIndex("PlacesSite");
				int indexPlacePhone = cursor.getColumnIndex("PlacesPhone");
				int indexPlaceUpdatedAt = cursor.getColumnIndex("PlacesUpdatedAt");
				int indexPlaceTags = cursor.getColumnIndex("PlacesTags");
				int indexCategoryId = cursor.getColumnIndex("CategoryID");
				int indexCategoryName = cursor.getColumnIndex("CategoryName");
				int indexCategoryNameEng = cursor.getColumnIndex("CategoryNameEng");
				int indexCategoryPosition = cursor.getColumnIndex("CategoryPosition");
				int indexCategoryUpdatedAt = cursor.getColumnIndex("CategoryUpdatedAt");
				int indexPlaceIsFavorite = cursor.getColumnIndex("PlacesIsFavorite");
				int indexPlaceCityForFavorite = cursor.getColumnIndex("PlacesCityForFavorite");
				int indexPlaceCityForFavoriteEng = cursor.getColumnIndex("PlacesCityForFavoriteEng");
				int indexPlaceMainPhotoId = cursor.getColumnIndex("PlacesMainPhotoID");
				int indexPhotoName = cursor.getColumnIndex("PhotoName");
				int indexPhotoUrl = cursor.getColumnIndex("PhotoUrl");
				int indexPhotoVignetteUrl = cursor.getColumnIndex("PhotovignetteUrl");
				int indexPhotoResizedUrl = cursor.getColumnIndex("PhotoresizedUrl");
				int indexPhotoVignetteResizedUrl = cursor.getColumnIndex("PhotovignetteResizedUrl");
				int indexPhotoUpdatedAt = cursor.getColumnIndex("PhotoUpdatedAt");
				int indexPhotoDownloadAt = cursor.getColumnIndex("PhotoDownloadAt");
				int indexPhotoIsMain = cursor.getColumnIndex("PhotoIsMain");
				// Only the first row for each place id builds a Place; later rows with the same id
				// are skipped, so a place that appears in several joined rows is listed once, at
				// its first position.
				HashMap<Long, Place> placesById = new HashMap<Long, Place>();
				do {
					long placeId = cursor.getLong(indexPlaceId);
					Place place;
					if (placesById.containsKey(placeId)) {
						place = placesById.get(placeId);
					}
					else {
						Photo mainPhoto = null;
						// mainPhoto stays null when PlacesMainPhotoID is NULL; through the LEFT
						// JOIN the Photo columns are null in that case as well.
						if (!cursor.isNull(indexPlaceMainPhotoId)) {
							mainPhoto = new Photo(cursor.getLong(indexPlaceMainPhotoId), cursor.getString(indexPhotoName),
									cursor.getString(indexPhotoUrl), cursor.getString(indexPhotoVignetteUrl), cursor.getString(indexPhotoResizedUrl),
									cursor.getString(indexPhotoVignetteResizedUrl), cursor.getLong(indexPhotoUpdatedAt), cursor.getLong(indexPhotoDownloadAt),
									cursor.getInt(indexPhotoIsMain) > 0);
						}
						
						// Integer flags become booleans by > 0, so 1 gives true and 0 gives false;
						// working hours always start as an empty list.
						place = new Place(
								cursor.getLong(indexPlaceId), cursor.getInt(indexPlaceTrending) > 0, cursor.getInt(indexPlaceMostPopular) > 0,
								cursor.getInt(indexPlaceCultured) > 0, cursor.getString(indexPlaceName), cursor.getString(indexPlaceNameEng),
								cursor.getString(indexPlaceIntro), cursor.getString(indexPlaceIntroEng), cursor.getString(indexPlaceAddress),
								cursor.getString(indexPlaceAddressEng), cursor.getString(indexPlaceDescription), cursor.getString(indexPlaceDescriptionEng),
								cursor.getString(indexPlaceShortDescription), cursor.getString(indexPlaceShortDescriptionEng), cursor.getDouble(indexPlaceZoomLevel), 
								cursor.getDouble(indexPlaceLat), cursor.getDouble(indexPlaceLng), cursor.getString(indexPlaceSite),
								cursor.getString(indexPlacePhone), cursor.getLong(indexPlaceUpdatedAt), new ArrayList<Photo>(),
								new Category(cursor.getLong(indexCategoryId), cursor.getString(indexCategoryName), cursor.getString(indexCategoryNameEng),
										cursor.getLong(indexCategoryPosition), cursor.getLong(indexCategoryUpdatedAt)), new ArrayList<WorkingHours>(),
								cursor.getString(indexPlaceTags), cursor.getInt(indexPlaceIsFavorite) > 0, cursor.getString(indexPlaceCityForFavorite),
								cursor.getString(indexPlaceCityForFavoriteEng), mainPhoto
						);
						placesById.put(placeId, place);
						places.add(place);
					}
				}
				while (cursor.moveToNext());
			}
		}
		finally{
			// The cursor is closed even when the query or the row mapping throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return places;
	}
	
	// Removes the city's package; places still listed for another city are kept.
	public void removeCity(String cityId) {
		Cursor cursor = null;
		// Place ids are read with getString, so the set and the second pass both compare the ids'
		// text form.
		HashSet<String> placeIdsForRemove = new HashSet<String>();
		try {
			cursor = database.rawQuery("SELECT * FROM LocationsPackage WHERE LocationsPackageCityId = ?", new String[] { cityId });
			if (cursor.moveToFirst()) {
				int indexPlaceId = cursor.getColumnIndex("LocationsPackagePlaceId");
				do {
					placeIdsForRemove.add(cursor.getString(indexPlaceId));
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Second pass: any place also linked to another city is dropped from the set. Example:
		// city 1 links places 5 and 7 and city 2 links 7, so the set goes from {5, 7} to {5} and
		// only place 5 is deleted.
		try {
			cursor = database.rawQuery("SELECT * FROM LocationsPackage WHERE LocationsPackageCityId <> ?", new String[] { cityId });
			if (cursor.moveToFirst()) {
				int indexPlaceId = cursor.getColumnIndex("LocationsPackagePlaceId");
				do {
					String placeId = cursor.getString(indexPlaceId);
					if (placeIdsForRemove.contains(placeId)) {
						placeIdsForRemove.remove(placeId);
					}
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		PlacesDao placesDao = new PlacesDao(database);
		// The two reads run before the transaction begins; only the link-row delete and the place
		// deletes are committed or rolled back together.
		database.beginTransaction();
		try {
			database.delete("LocationsPackage", "LocationsPackageCityId = ?", new String[] { cityId });
			for (String placeId : placeIdsForRemove) {
				placesDao.deletePlace(placeId);
			}
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
	}
	
}
