package com.iflytek.medical.utils;

/**
 * 文件描述：医疗模块常量：事件总线消息和服务端方法编号
 */
public class Constant {

	/** 取消预约成功后通知刷新预约列表 **/
	public static final String BUS_EVENT_REFRESH_APPOINT_CANCLE = "appoint_cancle_refresh";

	/** 预约成功后关闭预约详情页面 **/
	public static final String BUS_EVENT_FINISH_APPOINT_PAGE = "appoint_page_finish";

	/** 预约详情 **/
	public static final String PATH_FOR_ORDER_DETAIL = "medical.orderDetail";

	/** 取消预约 **/
	public static final String PATH_FOR_CANCLE_APPOINT = "medical.cancleAppoint";

	/** 医生详情（含排班） **/
	public static final String PATH_FOR_DOCTOR_DETAIL = "medical.doctorDetail";

	/** 预约挂号 **/
	public static final String PATH_FOR_APPOINT = "medical.appoint";

	/** 检查报告列表 **/
	public static final String PATH_FOR_REPORT_LIST = "medical.reportList";
}
