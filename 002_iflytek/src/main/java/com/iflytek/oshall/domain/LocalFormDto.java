package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

@Entity(table="OSHALL_LOCALFORM")
public class LocalFormDto {

	@Column(auto=true,pk=true)
	private Long id;
	@Column
	private String cuserId;
	/**
	 * Only sfzh and sqrmc default to empty strings. Every other field, including cuserId and
	 * formdata, is null until set, so readers must handle both cases.
	 */
	@Column
	private String sfzh="";
	@Column
	private String sqrmc="";
	@Column
	private String sxmc;
	@Column
	private String sxid;
	@Column
	private String formdata;
	@Column
	private String busino;
	/**
	 * 保存到本地的时间
	 */
	@Column
	private String createtime;
	/**
	 * 事项行政区划的名称
	 */
	@Column
	private String areaName;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCuserId() {
		return cuserId;
	}
	public void setCuserId(String cuserId) {
		this.cuserId = cuserId;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getSqrmc() {
		return sqrmc;
	}
	public void setSqrmc(String sqrmc) {
		this.sqrmc = sqrmc;
	}
	public String getSxmc() {
		return sxmc;
	}
	public void setSxmc(String sxmc) {
		this.sxmc = sxmc;
	}
	public String getSxid() {
		return sxid;
	}
	public void setSxid(String sxid) {
		this.sxid = sxid;
	}
	public String getFormdata() {
		return formdata;
	}
	public void setFormdata(String formdata) {
		this.formdata = formdata;
	}
	public String getBusino() {
		return busino;
	}
	public void setBusino(String busino) {
		this.busino = busino;
	}
	/**
	 * Kept as text with no enforced format. Sorting saved forms by this value only works if every
	 * writer uses a format that orders correctly as a string.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	
	
}
