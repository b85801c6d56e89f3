/*
 * Holds one department with did as its key plus a separate areaId. dm and mc are read-only here,
 * while areaId can be set but not read back.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;

/**
 * 部门（网上办事大厅按部门）
 */
public class Dept {

	@Column(pk = true, auto = true)
	private Long did;

	@Column
	private String dm = "";

	@Column
	private String mc = "";

	@Column
	private String areaId = "";

	public Long getDid() {
		return did;
	}

	public String getDm() {
		return dm;
	}

	public String getMc() {
		return mc;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setDid(Long did) {
		this.did = did;
	}
}
