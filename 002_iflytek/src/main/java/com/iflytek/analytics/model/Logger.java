package com.iflytek.analytics.model;

import java.util.Map;

/**
 * 一条统计日志（事件），以 JSON 存储和上传。公共字段（网络、用户类型、位置、渠道、业务应用编号）由 IFlyClickAgent 补全。
 */
public class Logger {

	/** 描述 **/
	public String desc;

	/** 事件id **/
	public String eventid;

	/** 事件类型，见 IFlyAnalyticsConfig.EVENT_TYPE_* **/
	public int eventtype;

	/** 时长（毫秒） **/
	public long duration;

	/** 发生时间（毫秒） **/
	public long date;

	/** 附加数据 **/
	public Map<String, String> extradata;

	/** 网络类型 **/
	public String networkModel;

	/** 用户类型 **/
	public String userType;

	/** 位置 **/
	public String locationId;

	/** 渠道 **/
	public String channel;

	/** 业务应用编号 **/
	public String busiAppId;

	@Override
	public String toString() {
		return "Logger{eventid=" + eventid + ", eventtype=" + eventtype + ", desc=" + desc + ", date=" + date
				+ ", duration=" + duration + "}";
	}
}
