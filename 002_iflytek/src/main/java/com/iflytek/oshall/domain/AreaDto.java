/*
 * Represents one administrative-area node that nests its sub-areas through children, forming a
 * tree. The accessors use names (areaid, beanname, clustershowname) that differ from the fields
 * they read and write.
 */
package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;

import java.util.List;

public class AreaDto {

	/**
	 * 行政区划代码
	 */
	@Column(auto = true, pk = true)
	private String code;

	/**
	 * 行政区划名称
	 */
	@Column
	private String name;

	/**
	 * 行政区划全名
	 */
	@Column
	private String fullName;

	/**
	 * 行政区划下一级行政区划
	 */
	private List<AreaDto> children;

	/**
	 * 本数据是否选中
	 */
	@Column
	private String selected = "0";

	public String getAreaid() {
		return code;
	}

	public void setAreaid(String areaid) {
		this.code = areaid;
	}

	public String getBeanname() {
		return name;
	}

	public void setBeanname(String beanname) {
		this.name = beanname;
	}

	public String getClustershowname() {
		return fullName;
	}

	public void setClustershowname(String clustershowname) {
		this.fullName = clustershowname;
	}

	/**
	 * children carries no Column annotation and no default. It stays null until set, so code
	 * walking the tree must treat null as a leaf.
	 */
	public List<AreaDto> getChildren() {
		return children;
	}

	public void setChildren(List<AreaDto> children) {
		this.children = children;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

}
