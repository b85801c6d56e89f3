/*
 * Extends the topic bean for the detail request, with a fixed request path, a Gson TypeToken of
 * itself as the response type, and its own imgUrls field for the share image.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 话题详情
 * 
 * 
 */

public class TopicDetailBean extends TopicBean {

	private String imgUrls = "";

	@Override
	public String getImgUrl() {
		if (imgUrls != null) {
			// Takes the first comma-separated entry: "x.png,y.png" gives "x.png", and the default
			// empty string gives an empty result.
			String[] urls = imgUrls.split(",");
			if (urls != null && urls.length != 0) {
				return urls[0];
			}
		}
		return "";
	}
	
	public TopicDetailBean() {
	}

	@Override
	public String getPath() {
		return "NAFC0810";
	}

	@Override
	public Type getClassType() {
		return new TypeToken<TopicDetailBean>() {
		}.getType();
	}

	@Override
	public String toString() {
		return "TopicDetailBean{" + "id='" + id + '\'' + ", linkUrl='"
				+ linkUrl + '\'' + ", createUserId='" + createUserId + '\''
				+ ", type='" + type + '\'' + ", content='" + content + '\''
				+ ", signCount='" + signCount + '\'' + ", isPrise='" + isPrise
				+ '\'' + ", priseCount=" + praiseCount + '}';
	}
}
