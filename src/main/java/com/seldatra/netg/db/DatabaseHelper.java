/*
 * Opens the app's SQLite database through SQLiteOpenHelper, which calls onCreate on first use and
 * onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package com.seldatra.netg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldatra.netg.db2.CategoryTable;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.db2.LocationsPackageDao;
import com.seldatra.netg.db2.OfflineMapDao;
import com.seldatra.netg.db2.PhotoDao;
import com.seldatra.netg.db2.PlacesDao;

/**
 * Creates and opens seldatra_journal.db with every table from the db2 package.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "seldatra_journal.db";
    /**
     * Raising this number makes every existing install run onUpgrade, which discards all stored
     * data.
     */
    public static final int DATABASE_VERSION = 34;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CategoryTable.createTable(db);
        CityTable.createTables(db);
        PhotoDao.createTable(db);
        PlacesDao.createTables(db);
        LocationsPackageDao.createTable(db);
        OfflineMapDao.createTable(db);
    }

    /**
     * oldVersion and newVersion are ignored: each upgrade drops every table and rebuilds it
     * through onCreate, so the rebuilt schema is exactly the create path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // clear db and create tables again
        CategoryTable.dropTable(db);
        CityTable.dropTables(db);
        PhotoDao.dropTable(db);
        PlacesDao.dropTables(db);
        LocationsPackageDao.dropTable(db);
        OfflineMapDao.dropTable(db);
        onCreate(db);
    }
}
