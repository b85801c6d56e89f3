package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;

public class AreaItem {

	@Column
	private String dm;
	@Column
	private String jc;
	@Column
	private String lxjp;
	@Column
	private String mc;
	@Column
	private String pyjp;
	/**
	 * Auto primary key with no default, so it is null until assigned.
	 */
	@Column(auto = true, pk = true)
	private Long areaId;
	@Column
	private String selected = "0";

	public String getDm() {
		return dm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public String getJc() {
		return jc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}

	public String getLxjp() {
		return lxjp;
	}

	public void setLxjp(String lxjp) {
		this.lxjp = lxjp;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getPyjp() {
		return pyjp;
	}

	public void setPyjp(String pyjp) {
		this.pyjp = pyjp;
	}

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	/**
	 * Starts as the text "0" rather than null, so a fresh item always has a value here.
	 */
	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
