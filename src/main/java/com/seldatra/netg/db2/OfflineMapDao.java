/*
 * Keeps at most one row per city id holding its zoom range and the north-east and south-west
 * corner coordinates. saveOrRemove writes or deletes that row, and exists reports whether it is
 * present.
 */
package com.seldatra.netg.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.map.City;

public class OfflineMapDao extends BaseDao<City> {
	/**
	 * ON CONFLICT REPLACE on the primary key makes inserting a city id already present replace the
	 * old row, so insertOrThrow does not throw for a repeated id.
	 */
	private static final String CREATE_TABLE_SQL = String.format(
			"CREATE TABLE %s (" +
			"%s INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE, " +
			"%s REAL NULL, " +
			"%s REAL NULL, " +
			"%s REAL NULL, " +
			"%s REAL NULL, " +
			"%s REAL NULL, " +
			"%s REAL NULL)",
			"OfflineMapController",
			"OfflineMapControllerID", "OfflineMapControllerMaximumZoomLevel", "OfflineMapControllerMinimumZoomLevel",
			"OfflineMapControllerNorthEastLat", "OfflineMapControllerNorthEastLng",
			"OfflineMapControllerSouthWestLat", "OfflineMapControllerSouthWestLng"
	);
	
	/**
	 * With only a Context constructor, each instance opens its own helper, which close() releases.
	 */
	public OfflineMapDao(Context context) {
		super(context);
	}

	@Override
	protected String getTableName() {
		return "OfflineMapController";
	}
	
	@Override
	public void insert(City city) {
		// Only the id, the two zoom levels and the four corner values are written; no other City
		// field is stored in this table.
		ContentValues values = new ContentValues();
		values.put("OfflineMapControllerID", city.id);
		values.put("OfflineMapControllerMaximumZoomLevel", city.maximumZoomLevel);
		values.put("OfflineMapControllerMinimumZoomLevel", city.minimumZoomLevel);
		values.put("OfflineMapControllerNorthEastLat", city.northEastLat);
		values.put("OfflineMapControllerNorthEastLng", city.northEastLng);
		values.put("OfflineMapControllerSouthWestLat", city.southWestLat);
		values.put("OfflineMapControllerSouthWestLng", city.southWestLng);
		database.insertOrThrow("OfflineMapController", null, values);
	}
	
	public void saveOrRemove(City city, boolean save) {
		// true inserts or replaces the city's row; false deletes it and is a no-op when no row
		// exists.
		if (save) insert(city); 
		else database.delete("OfflineMapController", "OfflineMapControllerID = ?", new String[] { String.valueOf(city.id) });
	}
	
	/**
	 * Returns true when at least one row has the city's id; the cursor is closed even if the query
	 * throws.
	 */
	public boolean exists(City city) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM OfflineMapController WHERE OfflineMapControllerID = ?",
					new String[] { String.valueOf(city.id) });
			exists = cursor.moveToFirst();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exists;
	}

	public static void createTable(SQLiteDatabase database) {
		database.execSQL(CREATE_TABLE_SQL);
	}

	public static void dropTable(SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS OfflineMapController");
	}
	
}
