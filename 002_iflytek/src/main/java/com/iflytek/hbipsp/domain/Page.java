/*
 * Holds paging parameters as two ints with setters only; values that are never set stay 0.
 */
package com.iflytek.hbipsp.domain;

/**
 * 分页参数
 */
public class Page {

	private int currentPageNo;

	private int pageSize;

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
