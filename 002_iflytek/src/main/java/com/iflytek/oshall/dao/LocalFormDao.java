/*
 * Saves draft forms in the shared DbHelper, keeping one row per sxid and sfzh pair.
 * getFormListByUser lists a user's forms with the newest id first. deleteTemporaryForm removes a
 * draft by the same pair.
 */
package com.iflytek.oshall.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.LocalFormDto;

import java.util.ArrayList;
import java.util.List;

public class LocalFormDao {
	private DbHelper db;
	private SmartCityApplication ap;
	/**
	 * 构造方法
	 * 
	 * @param ctx
	 */
	public LocalFormDao(Context ctx) {
		ap = (SmartCityApplication) ctx.getApplicationContext();
		db = ap.db;
		db.checkOrCreateTable(LocalFormDto.class);
	}

	/**
	 * 通过事项id和身份证号获取本地表单
	 * 
	 * @param sxid
	 * @param sfzh
	 * @return
	 */
	public LocalFormDto getFormBySxid(String sxid, String sfzh) {
		LocalFormDto areaDto = db
				.queryFrist(LocalFormDto.class, ":sxid = ? and sfzh = ?", sxid,
						sfzh);
		return areaDto;
	}
	
	public void saveOrUpdateForm(LocalFormDto form) {
		if (form != null) {
			LocalFormDto areaDtoIn = getFormBySxid(form.getSxid(),form.getSfzh());
			if (areaDtoIn != null) {
				// On a match only formdata is copied onto the stored row, which is then updated;
				// other fields of the incoming form are not written.
				areaDtoIn.setFormdata(form.getFormdata());
				db.update(areaDtoIn);
			} else {
				db.save(form);
			}
		}
	}

	public void saveOrUpdateForm(List<LocalFormDto> list) {
		if (list != null && list.size() != 0) {
			for (LocalFormDto localFormDto : list) {
				saveOrUpdateForm(localFormDto);
			}
		}
	}

	/**
	 * 获取用户的本地表单列表
	 * 
	 * @return
	 */
	public List<LocalFormDto> getFormListByUser(String cuserId) {
		List<LocalFormDto> list = db
				.queryList(LocalFormDto.class, ":cuserId = ? order by id desc", cuserId);
		if (list == null) {
			list = new ArrayList<LocalFormDto>();
		}
		return list;
	}

	/**
	 * 返回当前选中的表单
	 * 
	 * @return
	 */
	public LocalFormDto getCurrentForm() {
		LocalFormDto areaDto = db.queryFrist(LocalFormDto.class, ":selected = ?",
				"1");
		// Falls back to any row, then to a blank LocalFormDto, so this never returns null.
		if (areaDto == null)
			areaDto = db.queryFrist(LocalFormDto.class, "1=1");
		if (areaDto == null)
			areaDto = new LocalFormDto();
		return areaDto;
	}
	
	/**
	 * 删除草稿件
	 * 
	 * @return
	 */
	public int deleteTemporaryForm(String sxid,String sfzh) {
		// Returns the deleted row count from SQLiteDatabase.delete, which is 0 when no draft
		// matched.
		return db.getDb().delete("OSHALL_LOCALFORM", "sxid=? and sfzh=?", new String[]{sxid,sfzh});
	}
}
