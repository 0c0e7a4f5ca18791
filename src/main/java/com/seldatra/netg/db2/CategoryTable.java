/*
 * Defines the Category table schema with its create and drop statements; row access comes from
 * BaseDao through getTableName.
 */
package com.seldatra.netg.db2;

import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.map.Category;

public class CategoryTable extends BaseDao<Category> {

    private static final String CATEGORY_TABLE_NAME = "Category";

    private static final String CATEGORY_ID_FIELD = "CategoryID";

    private static final String CATEGORY_NAME_FIELD = "CategoryName";

    private static final String CATEGORY_LC_NAME_FIELD = "CategoryLCName";

    private static final String CATEGORY_NAME_ENG_FIELD = "CategoryNameEng";

    private static final String CATEGORY_POSITION_FIELD = "CategoryPosition";

    private static final String CATEGORY_UPDATED_AT_FIELD = "CategoryUpdatedAt";

    /**
     * ON CONFLICT REPLACE on CategoryID means a row inserted with an existing id replaces the old
     * row instead of failing. CategoryUpdatedAt is NOT NULL, so every insert must supply it. The
     * placeholders take the field names in the order listed.
     */
    private static final String CREATE_SQL = String
            .format("CREATE TABLE %s (%s INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE, %s TEXT NULL, %s TEXT NULL, %s TEXT NULL, %s INTEGER NULL, %s INTEGER NOT NULL)",
                    CATEGORY_TABLE_NAME,
                    CATEGORY_ID_FIELD,
                    CATEGORY_NAME_FIELD,
                    CATEGORY_LC_NAME_FIELD,
                    CATEGORY_NAME_ENG_FIELD,
                    CATEGORY_POSITION_FIELD,
                    CATEGORY_UPDATED_AT_FIELD);

    public CategoryTable(SQLiteDatabase db) {
        super(db);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    public static void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets this run even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME);
    }

    @Override
    protected String getTableName() {
        return CATEGORY_TABLE_NAME;
    }
}
