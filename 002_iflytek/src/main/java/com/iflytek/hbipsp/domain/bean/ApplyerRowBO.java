/*
 * Holds one page of applicants plus paging counters. Only selector 0 is handled: it maps to code
 * NAFC0803 and to this class as the Gson type.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class ApplyerRowBO extends BaseBean {
	
	public List<ApplyerBO> rows;
	
	public int totalRows, totalPages, currentPage, pageSize;
	
	public static final int WHITCH_PATH_FOR_APPLYER = 0;// 申请人列表
	
	@Override
	public String getPath() {
		String path = null;
		int whichPath = getWhitchPath();
		if (whichPath == WHITCH_PATH_FOR_APPLYER) {
			path = "NAFC0803";

		} 
		// Any selector other than 0 leaves the path null.
		return path;
	}

	@Override
	public Type getClassType() {
		Type type = null;
		int whichPath = getWhitchPath();
		if (whichPath == WHITCH_PATH_FOR_APPLYER) {
			type = new TypeToken<ApplyerRowBO>() {
			}.getType();
		}
		// Any selector other than 0 leaves the type null.
		return type;
	}
	
	/**
	 * Fixed at 5000 for every path.
	 */
	@Override
	public int getTimeOut() {
		return 5000;
	}
}
