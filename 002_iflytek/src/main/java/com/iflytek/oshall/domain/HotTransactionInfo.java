/*
 * Carries one entry's text attributes as a plain value holder, with no persistence annotations.
 * All twenty-six fields are Strings that start as empty strings, so getters return "" rather than
 * null until a setter runs. Setters accept null and overwrite that default.
 */
package com.iflytek.oshall.domain;

public class HotTransactionInfo {

	private String sxmc = "";
	private String type = "";
	private String sjsxbm = "";
	private String subjecttype = "";
	private String itemId = "";
	private String hasChild = "";
	private String ssztName = "";
	private String typeName = "";
	private String cnqx = "";
	private String xzqhbm = "";
	private String status = "";
	private String itemCode = "";
	private String xzqhbmName = "";
	private String sszt = "";
	private String typeCode = "";
	private String version = "";
	private String sjsxmc = "";
	private String enable = "";

	/**
	 * The next eight fields form four code and Name pairs, like sszt/ssztName, xzqhbm/xzqhbmName
	 * and sjsxbm/sjsxmc above. Nothing keeps a pair in step, so a caller that changes a code must
	 * set its companion itself.
	 */
	private String frfwdxfl = "";
	private String frfwdxflName = "";
	private String frfwztfl = "";
	private String frfwztflName = "";
	private String grfwdxfl = "";
	private String grfwdxflName = "";
	private String grfwztfl = "";
	private String grfwztflName = "";

	public String getCnqx() {
		return cnqx;
	}

	public void setCnqx(String cnqx) {
		this.cnqx = cnqx;
	}

	/**
	 * Text, not a boolean, so checks must compare strings and must treat the empty default as its
	 * own case.
	 */
	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getFrfwdxfl() {
		return frfwdxfl;
	}

	public void setFrfwdxfl(String frfwdxfl) {
		this.frfwdxfl = frfwdxfl;
	}

	public String getFrfwdxflName() {
		return frfwdxflName;
	}

	public void setFrfwdxflName(String frfwdxflName) {
		this.frfwdxflName = frfwdxflName;
	}

	public String getFrfwztfl() {
		return frfwztfl;
	}

	public void setFrfwztfl(String frfwztfl) {
		this.frfwztfl = frfwztfl;
	}

	public String getFrfwztflName() {
		return frfwztflName;
	}

	public void setFrfwztflName(String frfwztflName) {
		this.frfwztflName = frfwztflName;
	}

	public String getGrfwdxfl() {
		return grfwdxfl;
	}

	public void setGrfwdxfl(String grfwdxfl) {
		this.grfwdxfl = grfwdxfl;
	}

	public String getGrfwdxflName() {
		return grfwdxflName;
	}

	public void setGrfwdxflName(String grfwdxflName) {
		this.grfwdxflName = grfwdxflName;
	}

	public String getGrfwztfl() {
		return grfwztfl;
	}

	public void setGrfwztfl(String grfwztfl) {
		this.grfwztfl = grfwztfl;
	}

	public String getGrfwztflName() {
		return grfwztflName;
	}

	public void setGrfwztflName(String grfwztflName) {
		this.grfwztflName = grfwztflName;
	}

	/**
	 * Stored as a String, so a test for child entries is a string comparison, and an unset entry
	 * reports "".
	 */
	public String getHasChild() {
		return hasChild;
	}

	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getSjsxbm() {
		return sjsxbm;
	}

	public void setSjsxbm(String sjsxbm) {
		this.sjsxbm = sjsxbm;
	}

	public String getSjsxmc() {
		return sjsxmc;
	}

	public void setSjsxmc(String sjsxmc) {
		this.sjsxmc = sjsxmc;
	}

	public String getSszt() {
		return sszt;
	}

	public void setSszt(String sszt) {
		this.sszt = sszt;
	}

	public String getSsztName() {
		return ssztName;
	}

	public void setSsztName(String ssztName) {
		this.ssztName = ssztName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubjecttype() {
		return subjecttype;
	}

	public void setSubjecttype(String subjecttype) {
		this.subjecttype = subjecttype;
	}

	public String getSxmc() {
		return sxmc;
	}

	public void setSxmc(String sxmc) {
		this.sxmc = sxmc;
	}

	/**
	 * type, typeCode and typeName are three independent fields, and none is derived from another.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getXzqhbm() {
		return xzqhbm;
	}

	public void setXzqhbm(String xzqhbm) {
		this.xzqhbm = xzqhbm;
	}

	public String getXzqhbmName() {
		return xzqhbmName;
	}

	public void setXzqhbmName(String xzqhbmName) {
		this.xzqhbmName = xzqhbmName;
	}

}
