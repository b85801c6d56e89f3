/*
 * Caches AreaDto administrative regions in the shared DbHelper. Upserts look up an existing row by
 * code and name, taken from the DTO's areaid and beanname. getCurrentCounty returns the selected
 * row or a fallback.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.AreaDto;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TLAreaDao
 * @Description: 本地行政区域缓存
 * 
 */
public class TLAreaDao {
	private DbHelper db;
	private SmartCityApplication ap;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public TLAreaDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(AreaDto.class);
	}

	/**
	 * 通过value和text获取本本地区域数据
	 * 
	 * @param value
	 * @param text
	 * @return
	 */
	public AreaDto getCountyByValue(String value, String text) {
		AreaDto areaDto = db
				.queryFrist(AreaDto.class, ":code = ? and name = ?", value,
						text);
		return areaDto;
	}

	/**
	 * 插入或者更新本地区域数据
	 * 
	 * @param countyInfo
	 */
	public void saveOrUpdateCounty(AreaDto countyInfo) {
		if (countyInfo != null) {
			// areaid feeds the code column and beanname feeds the name column of the lookup.
			AreaDto areaDtoIn = getCountyByValue(countyInfo.getAreaid(),
					countyInfo.getBeanname());
			if (areaDtoIn != null) {
				countyInfo.setAreaid(areaDtoIn.getAreaid());
				db.update(countyInfo);
			} else {
				// Unlike most DAOs here, nothing is cleared before the insert; the object is saved
				// with its fields as given.
				db.save(countyInfo);
			}
		}
	}

	public void saveOrUpdateCounty(List<AreaDto> list) {
		if (list != null && list.size() != 0) {
			for (AreaDto countyInfo : list) {
				saveOrUpdateCounty(countyInfo);
			}
		}
	}

	/**
	 * 获取本地区域列表
	 * 
	 * @return
	 */
	public List<AreaDto> getCountyList() {
		// Unordered; returns an empty list when nothing is stored.
		List<AreaDto> list = db.queryList(AreaDto.class, "1=1");
		if (list == null) {
			list = new ArrayList<AreaDto>();
		}
		return list;
	}

	/**
	 * 返回当前选中的地点
	 * 
	 * @return
	 */
	public AreaDto getCurrentCounty() {
		AreaDto areaDto = db.queryFrist(AreaDto.class, ":selected = ?",
				"1");
		// Fallback: any row, then a blank AreaDto, so the result is never null.
		if (areaDto == null)
			areaDto = db.queryFrist(AreaDto.class, "1=1");
		if (areaDto == null)
			areaDto = new AreaDto();
		return areaDto;
	}
}
