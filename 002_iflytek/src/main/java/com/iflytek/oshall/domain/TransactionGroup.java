/*
 * Holds one filter option as seven independent strings, dm, jc, lxjp, mc, pyjp, sm and sourceId,
 * each with a plain getter and setter that apply no checks, so any field never set reads null.
 */
package com.iflytek.oshall.domain;

/**
 * 行政审批 业务分类筛选项
 */
public class TransactionGroup {
	private String dm;
	private String jc;
	private String lxjp;
	private String mc;
	private String pyjp;
	private String sm;
	private String sourceId;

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

	/**
	 * Stored apart from dm; nothing here links the two values.
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
}
