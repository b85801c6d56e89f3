/*
 * Record for the local Dept table, holding a department's code, name and area code, with did as
 * its key.
 */
package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;

/**
 * 部门（单位）：本地表 Dept，按 dm 区分，areaId 为所属区域代码
 */
public class Dept {

	@Column(auto = true, pk = true)
	private Long did;
	/**
	 * 部门代码
	 */
	@Column
	private String dm;
	/**
	 * 部门名称
	 */
	@Column
	private String mc;
	/**
	 * 所属区域代码
	 */
	@Column
	private String areaId;

	public Long getDid() {
		return did;
	}

	public void setDid(Long did) {
		this.did = did;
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
}
