/*
 * Describes the report-list request and names its result type as ArrayList<ReportBean>, so one
 * reply parses into many reports; toString supplies each list row's text.
 */
package com.iflytek.medical.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.medical.utils.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 文件描述：检查报告（请求参数 idcardNo、start_time、end_time，结果为报告列表）
 */
public class ReportBean extends BaseBean {

	private String reportId;

	/** 报告名称 **/
	private String reportName;

	/** 检查医院 **/
	private String hospital;

	/** 报告日期 **/
	private String reportDate;

	@Override
	public String getPath() {
		return Constant.PATH_FOR_REPORT_LIST;
	}

	@Override
	public Type getClassType() {
		// A TypeToken keeps the generic element type that ArrayList.class alone would lose.
		return new TypeToken<ArrayList<ReportBean>>() {
		}.getType();
	}

	@Override
	public String toString() {
		// Two lines: the name, then hospital and date; a null field prints as null.
		return reportName + "\n" + hospital + "  " + reportDate;
	}
}
