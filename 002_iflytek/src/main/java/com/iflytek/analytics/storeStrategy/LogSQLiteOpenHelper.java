/*
 * Opens the log database under the caller's name and version, with the default cursor factory.
 */
package com.iflytek.analytics.storeStrategy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日志数据库，表 log(id, content)
 */
public class LogSQLiteOpenHelper extends SQLiteOpenHelper {

	static final String TABLE_LOG = "log";

	public LogSQLiteOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only runs the CREATE TABLE IF NOT EXISTS again, so existing rows and the
		// table's columns stay as they are.
		onCreate(db);
	}
}
