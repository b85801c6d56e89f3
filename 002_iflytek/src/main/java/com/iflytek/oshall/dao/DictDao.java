/*
 * Dictionary entries (DictInfo) cached in the shared DbHelper. An entry is identified by its value
 * and text together, lists are sorted by value, and a selected flag marks the current entry.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.DictInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DictDao
 * 
 */
public class DictDao {
	private DbHelper db;
	private SmartCityApplication ap;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public DictDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(DictInfo.class);
	}

	/**
	 * 通过value和text获取字典数据
	 * 
	 * @param value
	 * @param text
	 * @return
	 */
	public DictInfo getCountyByValue(String value, String text) {
		DictInfo dictInfo = db
				.queryFrist(DictInfo.class, ":value = ? and text = ?", value, text);
		return dictInfo;
	}

	/**
	 * 插入或者更新字典数据
	 * 
	 * @param list
	 */
	public void saveOrUpdateCounty(DictInfo list) {
		if (list != null) {
			DictInfo dictInfoIn = getCountyByValue(list.getValue(),list.getText());
			// Both value and text must match; the same value with a different text becomes a new
			// row.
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
     * 插入或者更新字典数据
     *
     * @param list
     */
    public void saveOrUpdateCounty(List<DictInfo> list) {
        if (list != null && list.size() != 0) {
            for (DictInfo countyInfo : list) {
                saveOrUpdateCounty(countyInfo);
            }
        }
    }
	/**
	 * 获取字典列表
	 * 
	 * @return
	 */
	public List<DictInfo> getCountyList() {
		List<DictInfo> list = db.queryList(DictInfo.class,
				"1=1 order by value");
		// Never returns null: no rows gives an empty list.
		if (list == null) {
			list = new ArrayList<DictInfo>();
		}
		return list;
	}
	/**
	 * 返回当前选中的字典数据
	 * 
	 * @return
	 */
	public DictInfo getCurrentCounty() {
		// The row with selected = "1" wins; otherwise the one with the lowest value; otherwise an
		// empty DictInfo, so callers always get an object.
		DictInfo countyInfo = db.queryFrist(DictInfo.class,
				":selected = ?", "1");
		if (countyInfo == null)
			countyInfo = db.queryFrist(DictInfo.class,
					"1=1 order by value");
		if (countyInfo == null)
			countyInfo = new DictInfo();
		return countyInfo;
	}
}
