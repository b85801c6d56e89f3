package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;

public class Frdx {

	/**
	 * auto and pk make id the generated primary key; a newly built object has a null id.
	 */
	@Column(auto = true, pk = true)
	private Long id;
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
	@Column
	private String sm;
	@Column
	private String sourceId;
	@Column
	private String searchType;
	/**
	 * Stored as a String here, while HBAreaItem keeps a Long areaId as its primary key.
	 */
	@Column
	private String areaId;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

}
