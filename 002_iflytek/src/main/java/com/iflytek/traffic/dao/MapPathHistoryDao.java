/*
 * Keeps the history of start and end points chosen for map routes, built the same way as the
 * location history. It takes the shared DbHelper and has checkOrCreateTable called for MapPathBean
 * in the constructor. Lookup matches on start and end location, the listing comes back in
 * ascending id order, and a bulk delete reports true or false.
 */
package com.iflytek.traffic.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.domain.MapPathBean;

import java.util.List;

/**
 * 地图上路径选择的历史纪录
 * 
 */
public class MapPathHistoryDao {
	public static final String TABLENAME = "BBIPSP_MAPPATHHISTORY";
	DbHelper db;

	public MapPathHistoryDao(Context context) {
		super();
		db = ((SmartCityApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(MapPathBean.class);
	}

	public void saveMapPathBeanRecord(MapPathBean mpb) {
		db.save(mpb);
	}

	public MapPathBean getMapPathBeanRecordByContent(MapPathBean mpb) {
		String start = mpb.getStartLocation();
		String end = mpb.getEndLocation();
		MapPathBean mapLocationBean = db
				.queryFrist(
						MapPathBean.class,
						":startLocation = ? and endLocation = ?", start, end);
		return mapLocationBean;
	}

	public List<MapPathBean> getMapPathBeanRecorderList() {
		List<MapPathBean> mapPathBeanList = db.queryList(
				MapPathBean.class, "1=1 order by id asc");
		return mapPathBeanList;
	}

	public boolean deleteAllMapPathHistory() {
		Boolean flag = false;
		try {
			db.getDb().execSQL("delete from " + TABLENAME);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	public void updateMapPathRecord(MapPathBean mapPathBean) {
		db.update(mapPathBean);
	}
	
}
