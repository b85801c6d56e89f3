/*
 * Holds one searched bus line name in its own table row, keyed by a long id that can only be set,
 * not read, through this class.
 */
package com.iflytek.traffic.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 公交线路搜索历史记录。
 */
@Entity(table = "SEARCHBUSHISTORY")
public class SearchBusBean {

	@Column(pk = true)
	private long id;
	@Column
	private String busName;

	public void setId(long id) {
		this.id = id;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}
}
