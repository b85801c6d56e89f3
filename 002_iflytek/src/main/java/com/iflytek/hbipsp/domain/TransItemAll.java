/*
 * Groups a list of TransationItem rows with three summary values kept as Strings. The counts are
 * never computed from rows, so they hold whatever was last set.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

public class TransItemAll {
	private String total;
	private String countProject;
	private String countStatus;
	/**
	 * Null until setRows runs, and getRows hands back the stored list itself.
	 */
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
	public void setRows(List<TransationItem> rows) {
		this.rows = rows;
	}
	
	
	
	
	
}
