package com.iflytek.oshall.dao;

import android.content.Context;
import android.util.Log;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.Frdx;

import java.util.ArrayList;
import java.util.List;

public class GRFRTransDao {
	private DbHelper db;
	private SmartCityApplication ap;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public GRFRTransDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(Frdx.class);
	}

	/**
	 * 通过代码和查询类型获取本地数据
	 * 
	 * @param value
	 * @param type
	 * @return
	 */
	public Frdx getTransByValue(String value,String type) {
		// Matches on dm plus searchType only. areaId is not part of this lookup, so a row with the
		// same dm and type from any area may be returned.
		Frdx dictInfo = db
				.queryFrist(Frdx.class, ":dm = ? and searchType = ?", value,type);
		return dictInfo;
	}

	/**
	 * 插入或者更新本地数据
	 * 
	 * @param dept
	 */
	public void saveOrUpdateDept(Frdx dept) {
		if (dept != null) {
			Frdx dictInfoIn = dept.getAreaId() == null ? getTransByValue(dept
					.getDm(),dept.getSearchType()) : db.queryFrist(Frdx.class,
					":dm = ? and searchType = ? and areaId = ?", dept.getDm(),
					dept.getSearchType(), dept.getAreaId());
			if (dictInfoIn != null) {
				dept.setId(dictInfoIn
						.getId());
				db.update(dept);
			} else {
				dept.setId(null);
				db.save(dept);
			}
		}
	}

    /**
     * 插入或者更新本地数据
     *
     * @param areaId
     * @param type
     * @param list
     */
    public void saveOrUpdateDept(String areaId,String type,List<Frdx> list) {
        if (list != null && list.size() != 0) {
            for (Frdx dept : list) {
            	dept.setAreaId(areaId);
            	// searchType must be set before the save, because the lookup key includes it.
            	dept.setSearchType(type);
                saveOrUpdateDept(dept);
            }
        }
    }

	/**
	 * 获取全部本地数据列表
	 * 
	 * @return
	 */
	public List<Frdx> getAllTransList() {
		List<Frdx> list = db.queryList(Frdx.class,
				"1=1 order by value");
		if (list == null) {
			list = new ArrayList<Frdx>();
		}
		return list;
	}
	/**
	 * 按区域和查询类型获取本地数据列表
	 * 
	 * @return
	 */
	public List<Frdx> getTransList(String areaId ,String type) {
		// A null areaId gives null rather than an empty list.
		List<Frdx> list = null;
		if (areaId == null){
			return list;
		}else{
			Log.d("xxcai","areaId =  " + areaId);
			Log.d("xxcai","type = " + type);
			list = db.queryList(Frdx.class,
					":searchType = ? and areaId = ?",type,areaId);
			if (list == null) {
				list = new ArrayList<Frdx>();
			}
			return list;
		}	
	}
}
