/*
 * Each operation calls DbHelper.getDb again and works on the log table. Rows are read oldest first
 * by their autoincrement id. Because of this, passing a batch from getAllLog to removeLog deletes
 * those same rows, even when two entries have equal content.
 */
package com.iflytek.analytics.storeStrategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.iflytek.android.framework.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志存入数据库（LogSQLiteOpenHelper 建的 log 表），按保存顺序取出和删除
 */
public class StoreData2DB implements IStoreDataStrategy {

	private DbHelper mDbHelper;

	public StoreData2DB(DbHelper dbHelper) {
		mDbHelper = dbHelper;
	}

	@Override
	public void process(String log) {
		ContentValues values = new ContentValues();
		values.put("content", log);
		mDbHelper.getDb().insert(LogSQLiteOpenHelper.TABLE_LOG, null, values);
	}

	@Override
	public long getLogCount() {
		// This counts every row in the table, including logs not yet read.
		return DatabaseUtils.queryNumEntries(mDbHelper.getDb(), LogSQLiteOpenHelper.TABLE_LOG);
	}

	@Override
	public List<String> getAllLog(int size) {
		List<String> logs = new ArrayList<String>();
		Cursor cursor = mDbHelper.getDb().rawQuery("SELECT content FROM " + LogSQLiteOpenHelper.TABLE_LOG
				+ " ORDER BY id LIMIT ?", new String[] { String.valueOf(size) });
		try {
			while (cursor.moveToNext()) {
				logs.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return logs;
	}

	/**
	 * 每条删除一行（同样内容的日志只删最早的一条）
	 */
	@Override
	public void removeLog(List<String> logs) {
		for (String log : logs) {
			// An entry whose content is no longer in the table matches no id, so its DELETE
			// removes nothing and raises no error.
			mDbHelper.getDb().execSQL("DELETE FROM " + LogSQLiteOpenHelper.TABLE_LOG + " WHERE id = (SELECT id FROM "
					+ LogSQLiteOpenHelper.TABLE_LOG + " WHERE content = ? ORDER BY id LIMIT 1)", new Object[] { log });
		}
	}
}
