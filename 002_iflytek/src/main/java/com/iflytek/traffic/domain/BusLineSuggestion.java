/*
 * Holds one bus line suggestion as ten strings, each with a getter and a setter and no other
 * logic. Values go in and come out as given: nothing is parsed, checked or defaulted, so an unset
 * field reads as null.
 */
package com.iflytek.traffic.domain;

public class BusLineSuggestion {
	private String WYZJ;
	private String XLMC;
	private String TJZD;
	private String SXHZXX;
	private String PJ;
	private String ZDSX;
	private String XJSBCCFSJ;// 下卷首班车发车
	private String DJSBCCFSJ;// 单卷首班车发车
	private String XJMBCCFSJ;// 下卷末班车发车
	private String DJMBCCFSJ;// 单卷末班车发车

	/**
	 * Each accessor's suffix is exactly its field name; getXJSBCCFSJ, for example, reads
	 * XJSBCCFSJ. Renaming a field therefore means renaming its pair of accessors too.
	 */
	public String getWYZJ() {
		return WYZJ;
	}

	public void setWYZJ(String wYZJ) {
		WYZJ = wYZJ;
	}

	public String getXLMC() {
		return XLMC;
	}

	public void setXLMC(String xLMC) {
		XLMC = xLMC;
	}

	public String getTJZD() {
		return TJZD;
	}

	public void setTJZD(String tJZD) {
		TJZD = tJZD;
	}

	public String getSXHZXX() {
		return SXHZXX;
	}

	public void setSXHZXX(String sXHZXX) {
		SXHZXX = sXHZXX;
	}

	public String getPJ() {
		return PJ;
	}

	public void setPJ(String pJ) {
		PJ = pJ;
	}

	public String getZDSX() {
		return ZDSX;
	}

	public void setZDSX(String zDSX) {
		ZDSX = zDSX;
	}

	public String getXJSBCCFSJ() {
		return XJSBCCFSJ;
	}

	public void setXJSBCCFSJ(String xJSBCCFSJ) {
		XJSBCCFSJ = xJSBCCFSJ;
	}

	public String getDJSBCCFSJ() {
		return DJSBCCFSJ;
	}

	public void setDJSBCCFSJ(String dJSBCCFSJ) {
		DJSBCCFSJ = dJSBCCFSJ;
	}

	public String getXJMBCCFSJ() {
		return XJMBCCFSJ;
	}

	public void setXJMBCCFSJ(String xJMBCCFSJ) {
		XJMBCCFSJ = xJMBCCFSJ;
	}

	public String getDJMBCCFSJ() {
		return DJMBCCFSJ;
	}

	public void setDJMBCCFSJ(String dJMBCCFSJ) {
		DJMBCCFSJ = dJMBCCFSJ;
	}
}
