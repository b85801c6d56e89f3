/*
 * Records the places a user has picked during map navigation, using the DbHelper shared through
 * SmartCityApplication. The constructor calls checkOrCreateTable for MapLocationBean, so every
 * later call works on that bean's table. Callers save a bean, look it up again by its name and
 * address, update it, list all rows, or clear them.
 */
package com.iflytek.traffic.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.domain.MapLocationBean;

import java.util.List;

/**
 * 地图导航时的常有地点历史纪录
 * @category MapLocationHistoryDao
 * 
 */
public class MapLocationHistoryDao {
	public static final String TABLENAME = "BBIPSP_MAPLOCATIONHISTORY";
	DbHelper db;

	public MapLocationHistoryDao(Context context) {
		super();
		db = ((SmartCityApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(MapLocationBean.class);
	}

	public void saveMapLocationBeanRecord(MapLocationBean mlb) {
		db.save(mlb);
	}

	public MapLocationBean getMapLocationBeanRecordByContent(MapLocationBean mlb) {
		String locationName = mlb.getLocationName();
		String locationAddress = mlb.getLocationAddress();
		// Both the name and the address must match, and the first matching row is returned.
		MapLocationBean mapLocationBean = db
				.queryFrist(
						MapLocationBean.class,
						":locationName = ? and locationAddress =?",
						locationName, locationAddress);
		return mapLocationBean;
	}

	public List<MapLocationBean> getMapLocationBeanRecorderList() {
		List<MapLocationBean> mapLocationBeanList = db.queryList(
				MapLocationBean.class, "1=1 order by id asc");
		return mapLocationBeanList;
	}

	public boolean deleteAllMapLocationHistory() {
		Boolean flag = false;
		try {
			// Any exception is swallowed, so a false result is the only sign that the delete
			// failed.
			db.getDb().execSQL("delete from " + TABLENAME);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	public void updateMapLocationRecord(MapLocationBean mlb) {
		db.update(mlb);
	}

}
