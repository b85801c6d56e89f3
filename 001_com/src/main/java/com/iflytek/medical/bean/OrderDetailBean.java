package com.iflytek.medical.bean;

import com.iflytek.medical.utils.Constant;

import java.lang.reflect.Type;

/**
 * 文件描述：预约详情（whitchPath 0 查询详情，1 取消预约）。整个对象以 JSON 交给页面 appoint_detail.html，
 * 页面显示医院、科室、医生、就诊人、就诊时间、挂号费、状态，再把 orderId、regDate、platformCode（取消）、name、tel（电话）、latitude、longitude（地图）、
 * docId、docState（再次预约）传回。
 */
public class OrderDetailBean extends BaseBean {

	/** 预约id **/
	private String id;

	/** 订单号 **/
	private String orderId;

	/** 就诊时间，如 "2016-05-20 上午" **/
	private String regDate;

	/** 平台编码 **/
	private String platformCode;

	/** 医院名称 **/
	private String name;

	/** 医院电话 **/
	private String tel;

	/** 医院地址 **/
	private String address;

	private String latitude;

	private String longitude;

	/** 医生id **/
	private String docId;

	/** 医生是否可预约，"1" 可预约 **/
	private String docState;

	/** 科室 **/
	private String deptName;

	/** 医生姓名 **/
	private String docName;

	/** 就诊人 **/
	private String patientName;

	/** 挂号费 **/
	private String fee;

	/** 预约状态：已预约、已取消、已就诊 **/
	private String state;

	@Override
	public String getPath() {
		return getWhitchPath() == 1 ? Constant.PATH_FOR_CANCLE_APPOINT : Constant.PATH_FOR_ORDER_DETAIL;
	}

	@Override
	public Type getClassType() {
		return OrderDetailBean.class;
	}
}
