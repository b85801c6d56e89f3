/*
 * Built through createRequestData, which stamps the app id from AppConfig and turns the params
 * object into its JSON text. The two-argument form sends an empty JsonObject, so params serializes
 * as "{}" and is never absent.
 */
package com.iflytek.uniform.domain;

import android.content.Context;

import com.google.gson.JsonObject;
import com.iflytek.uniform.utils.AppConfig;

/**
 * 请求体：应用编号、服务端方法编号和参数（JSON 文本），以 JSON 放在表单参数 d 中发送。
 */
public class RequestData {

    private String appId;

    private String methodId;

    private String params;

    public static RequestData createRequestData(Context context, String methodId) {
        return createRequestData(context, methodId, new JsonObject());
    }

    public static RequestData createRequestData(Context context, String methodId, JsonObject params) {
        RequestData requestData = new RequestData();
        requestData.appId = AppConfig.getAppId(context);
        requestData.methodId = methodId;
        requestData.params = params.toString();
        return requestData;
    }
}
