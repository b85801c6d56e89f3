/*
 * Keeps CountyInfo rows in the shared DbHelper, upserting on value and listing them ordered by
 * value. The constructor creates the table if needed.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.CountyInfo;

import java.util.List;

public class CountyDao {
	private DbHelper db;
	private SmartCityApplication ap;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public CountyDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(CountyInfo.class);
	}

	/**
	 * 通过value获取区县数据
	 * 
	 * @param value
	 * @return
	 */
	public CountyInfo getCountyByValue(String value) {
		CountyInfo dictInfo = db
				.queryFrist(CountyInfo.class, ":value = ?", value);
		return dictInfo;
	}

	/**
	 * 插入或者更新区县数据
	 * 
	 * @param list
	 */
	public void saveOrUpdateCounty(CountyInfo list) {
		if (list != null) {
			CountyInfo dictInfoIn = getCountyByValue(list.getValue());
			// Matches on value alone; the stored id is reused so the update overwrites that row,
			// while an insert starts with id null.
			if (dictInfoIn != null) {
				list.setId(dictInfoIn.getId());
				db.update(list);
			} else {
				list.setId(null);
				db.save(list);
			}
		}
	}

    /**
     * 插入或者更新区县数据
     *
     * @param list
     */
    public void saveOrUpdateCounty(List<CountyInfo> list) {
        if (list != null && list.size() != 0) {
            for (CountyInfo countyInfo : list) {
                saveOrUpdateCounty(countyInfo);
            }
        }
    }
	/**
	 * 获取区县列表
	 * 
	 * @return
	 */
	public List<CountyInfo> getCountyList() {
		// There is no empty-list fallback here, so the caller gets whatever queryList returns.
		List<CountyInfo> list = db.queryList(CountyInfo.class,
				"1=1 order by value");
		return list;
	}
}
