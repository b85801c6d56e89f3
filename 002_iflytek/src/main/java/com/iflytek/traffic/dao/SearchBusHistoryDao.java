/*
 * Saves bus searches and lists them oldest first through the application's DbHelper, calling
 * checkOrCreateTable for SearchBusBean on construction. Unlike the map histories, it offers no
 * lookup by content and no update.
 */
package com.iflytek.traffic.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.domain.SearchBusBean;

import java.util.List;

public class SearchBusHistoryDao {
	private static final String TABLENAME = "SEARCHBUSHISTORY";
	DbHelper dbHelper;
	
	public SearchBusHistoryDao(Context context) {
		dbHelper =  ((SmartCityApplication)context.getApplicationContext()).db;
		dbHelper.checkOrCreateTable(SearchBusBean.class);
	}
	
	/**
	 * 存记录
	 * @param task
	 */
	public void saveSearchBusRecord(SearchBusBean task){
		dbHelper.save(task);
	}
	
	/**
	 * 历史记录查询
	 */
	public List<SearchBusBean> getSearchBusRecordList(){
		List<SearchBusBean> list = dbHelper.queryList(SearchBusBean.class, "1=1 order by id asc");
		return list;
	}
	
	public boolean deleteAllSearchBusRecords(){
		Boolean flag = false;
		try{
			// A failure in the raw delete is caught and reported only as false.
			dbHelper.getDb().execSQL("delete from "+ TABLENAME);
			flag = true;
		}catch(Exception e){
		}
		return flag;
	}
}
