/*
 * Records one read notification by notifyId under an auto key. There are no getters, so this class
 * only lets the two values be written.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 已读通知记录，存于表 HBIPSP_NOTIFY
 */
@Entity(table = "HBIPSP_NOTIFY")
public class NotifyIsReadedBean {

	@Column(pk = true, auto = true)
	private Long id;

	@Column
	private String notifyId;

	public void setId(Long id) {
		this.id = id;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}
}
