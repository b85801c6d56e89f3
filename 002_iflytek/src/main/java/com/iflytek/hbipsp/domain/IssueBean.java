/*
 * Holds one question with a String key not flagged auto, plus its text; neither field has a setter
 * or a default, so both start null.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 常见问题；搜索历史存于表 HBIPSP_ISSUE
 */
@Entity(table = "HBIPSP_ISSUE")
public class IssueBean {

	@Column(pk = true)
	private String id;

	@Column
	private String questionContent;

	public String getId() {
		return id;
	}

	public String getQuestionContent() {
		return questionContent;
	}
}
