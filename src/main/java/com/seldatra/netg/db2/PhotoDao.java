/*
 * Stores photo rows keyed by PhotoID, inserts or refreshes photos, updates their extra fields, and
 * deletes photos that no CityPhotos or PlacePhotos row lists. insert runs a plain insert and then
 * an update of the main fields on the same id, so it works for new and stored photos alike.
 */
package com.seldatra.netg.db2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.map.Photo;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoDao extends BaseDao<Photo> {
	/**
	 * ON CONFLICT IGNORE on PhotoID makes inserting an id already stored a no-op instead of an
	 * error.
	 */
	private static final String CREATE_TABLE_SQL = String.format(
			"CREATE TABLE %s (" +
			"%s INTEGER NOT NULL PRIMARY KEY ON CONFLICT IGNORE, " +
			"%s TEXT NULL, " +
			"%s TEXT NULL, " +
			"%s TEXT NULL, " +
			"%s TEXT NULL, " +
			"%s TEXT NULL, " +
			"%s INTEGER NOT NULL, " +
			"%s INTEGER NOT NULL, " +
			"%s INTEGER NOT NULL)",
			"Photo",
			"PhotoID", "PhotoName", "PhotoUrl",
			"PhotovignetteUrl", "PhotoresizedUrl",
			"PhotovignetteResizedUrl", "PhotoUpdatedAt",
			"PhotoDownloadAt", "PhotoIsMain"
	);

	public PhotoDao(Context context) {
		super(context);
	}
	
	public PhotoDao(SQLiteDatabase database) {
		super(database);
	}

	@Override
	protected String getTableName() {
		return "Photo";
	}

	public static void createTable(SQLiteDatabase database) {
		database.execSQL(CREATE_TABLE_SQL);
	}

	public static void dropTable(SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS Photo");
	}
	
	@Override
	public void insert(Photo photo) {
		// For a new id this creates the row; for a stored id the insert is ignored and
		// updateMainFields then writes photo.getValues() over that row.
		super.insert(photo);
		updateMainFields(photo);
	}
	
	/**
	 * Each photo is inserted on its own, with no transaction around the whole list.
	 */
	public void insertAll(ArrayList<Photo> photos) {
		for (Photo photo : photos) {
			insert(photo);
		}
	}
	
	private void updateMainFields(Photo photo) {
		database.update("Photo", photo.getValues(), "PhotoID = ?", new String[] { String.valueOf(photo.id) });
	}
	
	/**
	 * Writes only the columns in getExtraValues, matched by id; an id with no row updates nothing.
	 */
	public void updateFields(Photo photo) {
		database.update("Photo", photo.getExtraValues(), "PhotoID = ?", new String[] { String.valueOf(photo.id) });
	}
	
	// Deletes photos referenced by neither a city nor a place and returns their ids.
	public HashSet<String> deleteOrphanPhotos() {
		// Ids are kept as strings so they match the PhotoID strings read from the link tables and
		// can be passed straight to delete.
		HashSet<String> photoIds = new HashSet<String>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM Photo", null);
			if (cursor.moveToFirst()) {
				int indexPhotoId = cursor.getColumnIndex("PhotoID");
				do {
					photoIds.add(cursor.getString(indexPhotoId));
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Example: Photo holds 1, 2 and 3, CityPhotos lists 1 and PlacePhotos lists 3, so only 2
		// is left in the set, deleted and returned as {"2"}.
		try {
			cursor = database.rawQuery("SELECT * FROM CityPhotos", null);
			if (cursor.moveToFirst()) {
				int indexPhotoId = cursor.getColumnIndex("PhotoID");
				do {
					String photoId = cursor.getString(indexPhotoId);
					if (photoIds.contains(photoId)) photoIds.remove(photoId);
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			cursor = database.rawQuery("SELECT * FROM PlacePhotos", null);
			if (cursor.moveToFirst()) {
				int indexPhotoId = cursor.getColumnIndex("PhotoID");
				do {
					String photoId = cursor.getString(indexPhotoId);
					if (photoIds.contains(photoId)) photoIds.remove(photoId);
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// All deletes run in one transaction; when the set is empty nothing is deleted and an
		// empty set is returned.
		database.beginTransaction();
		try {
			for (String photoId : photoIds) {
				database.delete("Photo", "PhotoID = ?", new String[] { photoId });
			}
		}
		finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return photoIds;
	}

}
