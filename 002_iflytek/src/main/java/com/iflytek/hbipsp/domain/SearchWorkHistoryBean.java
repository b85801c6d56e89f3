/*
 * Stores one past search keyword under an auto key. There is no setter, so keyword cannot be set
 * through this class.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 办件搜索历史，存于表 HBIPSP_WORK
 */
@Entity(table = "HBIPSP_WORK")
public class SearchWorkHistoryBean {

	@Column(pk = true, auto = true)
	private Long id;

	@Column
	private String keyword;

	public String getKeyword() {
		return keyword;
	}
}
