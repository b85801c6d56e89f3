/*
 * Records one read news item by infoId under an auto key. There are no getters, so this class only
 * lets the two values be written.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 已读资讯记录，存于表 HBIPSP_INFO
 */
@Entity(table = "HBIPSP_INFO")
public class InfoIsReadedBean {

	@Column(pk = true, auto = true)
	private Long id;

	@Column
	private String infoId;

	public void setId(Long id) {
		this.id = id;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
}
