package com.iflytek.medical.bean;

/**
 * 文件描述：医生的一个排班（可预约时段）
 */
public class DocDetailBO$TimeBean {

	/** 排班日期 **/
	private String schemeDate;

	/** 时段：上午、下午 **/
	private String schemeDaypart;

	/** 排班id **/
	private String schemeId;

	/** 挂号费 **/
	private String fee;

	/** 号段编码 **/
	private String segCode;

	public String getSchemeDate() {
		return schemeDate;
	}

	public String getSchemeDaypart() {
		return schemeDaypart;
	}

	public String getSchemeId() {
		return schemeId;
	}

	public String getFee() {
		return fee;
	}

	public String getSegCode() {
		return segCode;
	}
}
