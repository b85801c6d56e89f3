/*
 * Holds share content whose four values are fixed at construction; there are no setters and no
 * no-argument constructor.
 */
package com.iflytek.hbipsp.domain;

/**
 * 分享内容
 */
public class ShareContent {

	private String content;

	private String titleUrl;

	private String imgUrl;

	private String title;

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	/**
	 * The order is content, titleUrl, imgUrl, title; the two URL parameters are adjacent Strings,
	 * so swapping them still compiles.
	 */
	public ShareContent(String content, String titleUrl, String imgUrl, String title) {
		this.content = content;
		this.titleUrl = titleUrl;
		this.imgUrl = imgUrl;
		this.title = title;
	}
}
