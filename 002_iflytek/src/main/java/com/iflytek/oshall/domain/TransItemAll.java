/*
 * Groups a list of TransationItem rows with three string counters; total, countProject and
 * countStatus are set separately and never computed from rows.
 */
package com.iflytek.oshall.domain;

import java.util.List;

/**
 * 行政审批业务列表
 */
public class TransItemAll {
	private String total;
	private String countProject;
	private String countStatus;
	private List<TransationItem> rows;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCountProject() {
		return countProject;
	}

	public void setCountProject(String countProject) {
		this.countProject = countProject;
	}

	public String getCountStatus() {
		return countStatus;
	}

	public void setCountStatus(String countStatus) {
		this.countStatus = countStatus;
	}

	public List<TransationItem> getRows() {
		return rows;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show through getRows.
	 */
	public void setRows(List<TransationItem> rows) {
		this.rows = rows;
	}
}
