package com.seldatra.netg.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seldatra.netg.db.DatabaseHelper;
import com.seldatra.netg.map.BaseEntity;

/**
 * Base for table DAOs; each subclass names its table and may override insert.
 */
public abstract class BaseDao<T extends BaseEntity> {
	protected DatabaseHelper helper;
	protected SQLiteDatabase database;

	public BaseDao(Context context) {
		this.helper = new DatabaseHelper(context);
		this.database = helper.getWritableDatabase();
	}
	
	/**
	 * Uses a caller's open connection so writes join that caller's transaction; no helper is
	 * created here.
	 */
	public BaseDao(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * A DAO on a caller's connection has no helper, and the connection stays open for its caller.
	 */
	public void close() {
		if (helper != null) helper.close();
	}
	
	protected abstract String getTableName();
	
	/**
	 * insertOrThrow throws on a constraint failure instead of returning -1.
	 */
	public void insert(T entity) {
		database.insertOrThrow(getTableName(), null, entity.getAllValues());
	}
	
}
