package com.iflytek.hbipsp.base;

import com.iflytek.mobileXCorebusiness.businessFramework.domain.RequestData;

/**
 * 文件描述：组装请求数据
 */
public class CommUtils {

	/**
	 * 方法编号 + 参数JSON 组成 RequestData
	 *
	 * @param path 服务端方法编号
	 * @param json 参数的 JSON 文本
	 */
	public static RequestData sendRequestData(String path, String json) {
		RequestData requestData = new RequestData();
		requestData.setMethodId(path);
		requestData.setParams(json);
		return requestData;
	}
}
