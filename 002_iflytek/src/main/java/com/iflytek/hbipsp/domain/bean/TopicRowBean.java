/*
 * Carries one page of topic rows plus the paging totals, and picks its request path and response
 * type from the inherited path selector.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class TopicRowBean extends BaseBean {
	public int totalPages;
	public int currentPage;
	public int pageSize;
	public int totalRows;
	public List<TopicBean> rows;
	public static final int WHITCH_PATH_FOR_HOT = 0; // 查看最新、活跃路径
	public static final int WHITCH_PATH_FOR_PERSON_LIST = 1; // 个人中心路径
	public static final int WHITCH_PATH_FOR_MY_PUBLISH = 2; // 我发表的话题路径

	@Override
	public String getPath() {
		// The personal-center and my-publish selectors share one path, and any other selector
		// gives null.
		if (getWhitchPath() == WHITCH_PATH_FOR_HOT) {
			return "NAFC0703";
		} else if (getWhitchPath() == WHITCH_PATH_FOR_PERSON_LIST) {
			return "NAFC0903";
		} else if (getWhitchPath() == WHITCH_PATH_FOR_MY_PUBLISH) {
			return "NAFC0903";
		}
		return null;
	}

	@Override
	public Type getClassType() {
		// Any of the three known selectors deserializes into this class through a Gson TypeToken;
		// other values return null.
		if (getWhitchPath() == WHITCH_PATH_FOR_HOT
				|| getWhitchPath() == WHITCH_PATH_FOR_PERSON_LIST
				|| getWhitchPath() == WHITCH_PATH_FOR_MY_PUBLISH) {
			return new TypeToken<TopicRowBean>() {
			}.getType();
		}
		return null;
	}

}
