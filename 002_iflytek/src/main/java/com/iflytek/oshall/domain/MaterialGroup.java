/*
 * Serializable group of material files under one name. getList rebuilds the list whenever the
 * field is null, so callers can always add to what it returns.
 */
package com.iflytek.oshall.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 材料分组：分组名称及其下已选的材料文件，list 从不为 null
 */
public class MaterialGroup implements Serializable {

	private String name;
	private List<MaterialItem> list = new ArrayList<MaterialItem>();

	public MaterialGroup() {
	}

	public MaterialGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes the group.
	 */
	public List<MaterialItem> getList() {
		if (list == null) {
			list = new ArrayList<MaterialItem>();
		}
		return list;
	}
}
