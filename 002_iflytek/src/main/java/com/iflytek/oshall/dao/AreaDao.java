/*
 * Local store of AreaItem regions in the shared DbHelper. Upserts match on the dm and mc pair,
 * lists come back ordered by dm, and getCurrentCounty picks the row marked selected.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.AreaItem;

import java.util.ArrayList;
import java.util.List;

public class AreaDao {
	private DbHelper db;
	private SmartCityApplication ap;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public AreaDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(AreaItem.class);
	}

	/**
	 * 通过value和text获取本本地区域数据
	 * 
	 * @param value
	 * @param text
	 * @return
	 */
	public AreaItem getCountyByValue(String value, String text) {
		AreaItem dictInfo = db
				.queryFrist(AreaItem.class, ":dm = ? and mc = ?", value, text);
		return dictInfo;
	}

	/**
	 * 插入或者更新本地区域数据
	 * 
	 * @param dictInfo
	 */
	public void saveOrUpdateCounty(AreaItem dictInfo) {
		if (dictInfo != null) {
			AreaItem dictInfoIn = getCountyByValue(dictInfo.getDm(), dictInfo.getMc());
			if (dictInfoIn != null) {
				// The matched row's areaId is copied in so the update targets that row; before an
				// insert it is cleared instead.
				dictInfo.setAreaId(dictInfoIn.getAreaId());
				db.update(dictInfo);
			} else {
				dictInfo.setAreaId(null);
				db.save(dictInfo);
			}
		}
	}

    /**
     * 插入或者更新本地区域数据
     *
     * @param list
     */
    public void saveOrUpdateCounty(List<AreaItem> list) {
        if (list != null && list.size() != 0) {
            for (AreaItem countyInfo : list) {
                saveOrUpdateCounty(countyInfo);
            }
        }
    }
	/**
	 * 获取本地区域列表
	 * 
	 * @return
	 */
	public List<AreaItem> getCountyList() {
		List<AreaItem> list = db.queryList(AreaItem.class,
				"1=1 order by dm");
		// Returns an empty list rather than null when the query yields nothing.
		if (list == null) {
			list = new ArrayList<AreaItem>();
		}
		return list;
	}
	/**
	 * 返回当前选中的地点
	 * 
	 * @return
	 */
	public AreaItem getCurrentCounty() {
		// Fallback chain: the row with selected = "1", else the row with the lowest dm, else a
		// blank AreaItem, so the result is never null.
		AreaItem countyInfo = db.queryFrist(AreaItem.class,
				":selected = ?", "1");
		if (countyInfo == null)
			countyInfo = db.queryFrist(AreaItem.class,
					"1=1 order by dm");
		if (countyInfo == null)
			countyInfo = new AreaItem();
		return countyInfo;
	}
}
