/*
 * Holds one page of rows and a total count; total is an int, so it reads 0 when absent.
 */
package com.iflytek.hbipsp.domain.bean;

import java.util.List;

/**
 * 学区查询结果（分页）
 */
public class SchoolSearchBean {

	private List<SchoolDIstrictBean> rows;

	private int total;

	public List<SchoolDIstrictBean> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}
}
