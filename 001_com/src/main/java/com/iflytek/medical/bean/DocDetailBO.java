/*
 * Describes a doctor-detail request and its parsed reply: the doctor's profile, hospital,
 * department with address and coordinates, and a list of schedule slots. getPath names the service
 * method and getClassType makes the reply parse into this same class. The nested TimeBean holds
 * one slot, whose schemeId, fee and segCode match the booking parameters that AppointDialog takes.
 */
package com.iflytek.medical.bean;

import com.iflytek.medical.utils.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：医生详情及其排班（请求参数 docId）
 */
public class DocDetailBO extends BaseBean {

	private String docId;

	/** 照片地址 **/
	private String imgUrl;

	private String name;

	/** 职称 **/
	private String level;

	private String hospitalId;

	private String hospital;

	private String depId;

	private String department;

	/** 医院地址 **/
	private String address;

	private String latitude;

	private String longitude;

	/** 擅长 **/
	private String fav;

	/** 平台编码 **/
	private String platformCode;

	/** 排班 **/
	private List<TimeBean> times = new ArrayList<TimeBean>();

	@Override
	public String getPath() {
		// The service method code sent with the request.
		return Constant.PATH_FOR_DOCTOR_DETAIL;
	}

	@Override
	public Type getClassType() {
		// The reply is parsed as one object of this class, not as a list.
		return DocDetailBO.class;
	}

	public String getDocId() {
		return docId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getHospital() {
		return hospital;
	}

	public String getDepId() {
		return depId;
	}

	public String getDepartment() {
		return department;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getFav() {
		return fav;
	}

	public String getPlatformCode() {
		return platformCode;
	}

	public List<TimeBean> getTimes() {
		// Returns the list itself, not a copy, so changes made by callers show in this bean.
		return times;
	}

	/**
	 * 文件描述：医生的一个排班（可预约时段）
	 */
	public static class TimeBean {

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
}
