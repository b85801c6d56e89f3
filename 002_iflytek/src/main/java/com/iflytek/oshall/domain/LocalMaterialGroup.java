/*
 * A plain holder of four text values with no persistence annotations. total is a String, so
 * callers must parse any count it carries, and every field is null until set.
 */
package com.iflytek.oshall.domain;

public class LocalMaterialGroup {
	
	private String groupName;
	private String total;
	private String sfzh;
	private String groupCode;
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	
}
