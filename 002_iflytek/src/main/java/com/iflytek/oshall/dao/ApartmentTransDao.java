/*
 * Caches department (Dept) rows locally in the shared DbHelper and matches on the dm code to
 * decide between update and insert. The list upsert stamps one areaId on every dept before saving
 * each one. getAllTransList reads them back per area.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.Dept;

import java.util.ArrayList;
import java.util.List;

public class ApartmentTransDao {
	private DbHelper db;
	private SmartCityApplication ap;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public ApartmentTransDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(Dept.class);
	}

	/**
	 * 通过代码获取本地部门数据
	 * 
	 * @param value
	 * @return
	 */
	public Dept getTransByValue(String value) {
		Dept dictInfo = db
				.queryFrist(Dept.class, ":dm = ?", value);
		return dictInfo;
	}

	/**
	 * 插入或者更新本地部门数据
	 * 
	 * @param dept
	 */
	public void saveOrUpdateDept(Dept dept) {
		if (dept != null) {
			Dept dictInfoIn = getTransByValue(dept
					.getDm());
			// The lookup ignores areaId, so a dm already stored under another area is updated in
			// place and takes the new areaId, rather than being added twice.
			if (dictInfoIn != null) {
				dept.setDid(dictInfoIn
						.getDid());
				db.update(dept);
			} else {
				// did is cleared so the insert does not carry over a key set by the caller.
				dept.setDid(null);
				db.save(dept);
			}
		}
	}

    /**
     * 插入或者更新本地部门数据
     *
     * @param list
     * @param areaId
     */
    public void saveOrUpdateDept(List<Dept> list,String areaId) {
        if (list != null && list.size() != 0) {
            for (Dept dept : list) {
            	dept.setAreaId(areaId);
                saveOrUpdateDept(dept);
            }
        }
    }

	/**
	 * 获取区域下的本地部门列表
	 * 
	 * @return
	 */
	public List<Dept> getAllTransList(String areaId) {
		List<Dept> list = null;
		// A null area gives null, not an empty list, so callers must check for it.
		if (areaId == null){
			return list;
		}else{
			list = db.queryList(Dept.class,
					":areaId = ?",areaId);
			if (list == null) {
				list = new ArrayList<Dept>();
			}
			return list;
		}
		
	}
}
