package com.iflytek.hbipsp.domain.bean;

/**
 * Plain holder, not a BaseBean, so it carries no request path or type.
 */
public class SchoolDIstrictBean {

	/**
	 * Field names mirror the JSON keys XQFWMS, XXMC, DZ and XD of the
	 * school district response.
	 */
	private String XQFWMS;
	private String XXMC;
	private String DZ;
	private String XD;

	public String getDZ() {
		return DZ;
	}

	/**
	 * Only the first letter of the parameter is lower-cased, so it does not shadow the upper-case
	 * field.
	 */
	public void setDZ(String dZ) {
		DZ = dZ;
	}

	public String getXD() {
		return XD;
	}

	public void setXD(String xD) {
		XD = xD;
	}

	public String getXQFWMS() {
		return XQFWMS;
	}

	public void setXQFWMS(String xQFWMS) {
		XQFWMS = xQFWMS;
	}

	public String getXXMC() {
		return XXMC;
	}

	public void setXXMC(String xXMC) {
		XXMC = xXMC;
	}
}
