/*
 * Share payload whose four strings are set only in the constructor; each getter returns an empty
 * string in place of any value that StringUtils.isBlank reports as blank.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.util.StringUtils;

import java.io.Serializable;

public class ShareObj implements Serializable {

	private String title;
	private String desc;
	private String imgUrl;
	private String linkUrl;

	/**
	 * Parameters come in the order desc, linkUrl, imgUrl, title, unlike the field order; all are
	 * strings, so a swapped call still compiles.
	 */
	public ShareObj(String desc, String linkUrl, String imgUrl, String title) {
		super();
		this.desc = desc;
		this.linkUrl = linkUrl;
		this.imgUrl = imgUrl;
		this.title = title;

	}

	public String getTitle() {
		return StringUtils.isBlank(title) ? "" : title;
	}

	public String getImgUrl() {
		return StringUtils.isBlank(imgUrl) ? "" : imgUrl;
	}

	public String getLinkUrl() {
		return StringUtils.isBlank(linkUrl) ? "" : linkUrl;
	}

	public String getDesc() {
		return StringUtils.isBlank(desc) ? "" : desc;
	}

}
