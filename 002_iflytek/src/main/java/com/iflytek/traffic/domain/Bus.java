package com.iflytek.traffic.domain;

/**
 * Plain holder whose fields are all Strings, null until set. Setters store values as given, with
 * no trimming, parsing or null checks, so callers must handle null before use. Accessors are named
 * after the fields as they stand.
 */
public class Bus {
	private String MBCCFSJ;
	private String PJ;
	private String SBCCFSJ;
	private String SXHZXX;
	private String XLMC;
	private String qdz;
	private String zdz;

	/**
	 * @return the mBCCFSJ
	 */
	public String getMBCCFSJ() {
		return MBCCFSJ;
	}

	/**
	 * @param mBCCFSJ
	 *            the mBCCFSJ to set
	 */
	public void setMBCCFSJ(String mBCCFSJ) {
		MBCCFSJ = mBCCFSJ;
	}

	/**
	 * @return the pJ
	 */
	public String getPJ() {
		return PJ;
	}

	/**
	 * @param pJ
	 *            the pJ to set
	 */
	public void setPJ(String pJ) {
		PJ = pJ;
	}

	/**
	 * @return the sBCCFSJ
	 */
	public String getSBCCFSJ() {
		return SBCCFSJ;
	}

	/**
	 * @param sBCCFSJ
	 *            the sBCCFSJ to set
	 */
	public void setSBCCFSJ(String sBCCFSJ) {
		SBCCFSJ = sBCCFSJ;
	}

	/**
	 * @return the sXHZXX
	 */
	public String getSXHZXX() {
		return SXHZXX;
	}

	/**
	 * @param sXHZXX
	 *            the sXHZXX to set
	 */
	public void setSXHZXX(String sXHZXX) {
		SXHZXX = sXHZXX;
	}

	/**
	 * @return the xLMC
	 */
	public String getXLMC() {
		return XLMC;
	}

	/**
	 * @param xLMC
	 *            the xLMC to set
	 */
	public void setXLMC(String xLMC) {
		XLMC = xLMC;
	}

	/**
	 * @return the qdz
	 */
	public String getQdz() {
		return qdz;
	}

	/**
	 * @param qdz
	 *            the qdz to set
	 */
	public void setQdz(String qdz) {
		this.qdz = qdz;
	}

	/**
	 * @return the zdz
	 */
	public String getZdz() {
		return zdz;
	}

	/**
	 * @param zdz
	 *            the zdz to set
	 */
	public void setZdz(String zdz) {
		this.zdz = zdz;
	}

}
