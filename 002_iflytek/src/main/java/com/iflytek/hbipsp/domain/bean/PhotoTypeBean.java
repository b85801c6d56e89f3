/*
 * Holds one photo-type choice; selected is a primitive boolean that starts false and is the only
 * field with a setter.
 */
package com.iflytek.hbipsp.domain.bean;

/**
 * 图片类型（选择框中的一项）
 */
public class PhotoTypeBean {

	private String id;

	private String name;

	private boolean selected;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
