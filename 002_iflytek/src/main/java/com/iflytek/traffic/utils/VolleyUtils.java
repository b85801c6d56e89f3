/*
 * Sends one Volley string request to the portal address and turns every outcome into a SoapResult
 * that is posted to the caller's Handler. The constructor fixes the parameters, handler, message
 * code and optional dialog. sendRequest then checks connectivity, shows the dialog, queues the
 * request and returns at once. On each path (offline, parsed reply or Volley error) one Message
 * carrying the constructor's code is sent, and the dialog is closed afterwards.
 */
package com.iflytek.traffic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.base.SingleRequestQueen;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.android.framework.volley.DefaultRetryPolicy;
import com.iflytek.android.framework.volley.NetworkError;
import com.iflytek.android.framework.volley.Response;
import com.iflytek.android.framework.volley.RetryPolicy;
import com.iflytek.android.framework.volley.ServerError;
import com.iflytek.android.framework.volley.TimeoutError;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.android.framework.volley.toolbox.StringRequest;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.ConfigUtil;
import com.iflytek.mobileXCorebusiness.base.utils.security.EncryptionVO;
import com.iflytek.mobileXCorebusiness.businessFramework.domain.ResponseData;
import com.iflytek.traffic.customview.NetDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照Volley重新封装网络请求，简化调用
 * 
 */
public class VolleyUtils {
	private Context context;
	private String url;
	/**
	 * Never null after construction: a null or empty map passed in is replaced by a new HashMap,
	 * so getParams always has a map to return.
	 */
	private Map<String, String> paramsMap;
	@SuppressLint("HandlerLeak")
	public Handler mHandler;
	private String content;
	private NetDialog pDialog;
	private int msgWhat;
	private int requestMethod;
	/**
	 * Stays empty unless the nine-argument constructor sets it. It is copied into the SoapResult
	 * only on the reply paths of onResponse, not on the offline or Volley-error results.
	 */
	private String jsMethod = "";
	private SmartCityApplication app;

	public VolleyUtils(Context context, String url,
			Map<String, String> paramsMap, Handler mhandler, int what,
			int method, boolean isShowDialog, String dialogMsg) {
		this.context = context;
		app = (SmartCityApplication)context.getApplicationContext();
		this.url = url;
		if (paramsMap != null && paramsMap.size() != 0) {
			this.paramsMap = paramsMap;
		} else {
			this.paramsMap = new HashMap<String,String>();
		}
		this.mHandler = mhandler;
		this.msgWhat = what;
		this.requestMethod = method;
		this.content = dialogMsg;
		if (isShowDialog) {
			// Built with the same handler and message code as the result; without isShowDialog,
			// pDialog stays null and both show and dismiss are skipped.
			this.pDialog = new NetDialog(context, dialogMsg, mhandler, what);
		}
	}
	
	public VolleyUtils(Context context, String url,
			Map<String, String> paramsMap, Handler mhandler, int what,
			int method, boolean isShowDialog, String dialogMsg,String jsMethod) {
		this.context = context;
		app = (SmartCityApplication)context.getApplicationContext();
		this.url = url;
		if (paramsMap != null && paramsMap.size() != 0) {
			this.paramsMap = paramsMap;
		} else {
			this.paramsMap = new HashMap<String,String>();
		}
		this.mHandler = mhandler;
		this.msgWhat = what;
		this.requestMethod = method;
		this.content = dialogMsg;
		this.jsMethod = jsMethod;
		if (isShowDialog) {
			this.pDialog = new NetDialog(context, dialogMsg, mhandler, what);
		}
	}

	/**
	 * 发送请求
	 */
	public void sendRequest() {
		// One SoapResult and one Message are created per call and captured by the listeners; flag
		// starts true and every failure branch sets it to false.
		final SoapResult sr = new SoapResult();
		sr.setFlag(true);
		final Message msg = new Message();
		// When offline, nothing is queued and no dialog is shown; the failure message is sent
		// before sendRequest returns.
		if (!NetStateUtil.isNetworkConnected(context)) {
			BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络", 2000);
			sr.setFlag(false);
			sr.setErrorName("网络未连接，请先连接网络");
			msg.what = msgWhat;
			msg.obj = sr;
			mHandler.sendMessage(msg);
		} else {
			// Codes 0 to 3 pass through unchanged and any other requestMethod becomes -1; for
			// example, 5 gives -1.
			int method = -1;
			if(requestMethod == 0){
				method = 0;
			}else if(requestMethod == 1){
				method = 1;
			}else if(requestMethod == 2){
				method = 2;
			}else if(requestMethod == 3){
				method = 3;
			}
			if (null != pDialog) {
				pDialog.show();
			}
			// The target is ConfigUtil.PORTAL_IP. Both listeners run later, when Volley delivers
			// the outcome, and each ends by messaging the handler.
			StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP, new Response.Listener<String>() {
				@SuppressLint({ "ShowToast", "NewApi" })
				@Override
				public void onResponse(String response) {
					Log.d("smartxy", "结果:"+response);
					try {
					// The reply is unwrapped in layers: the outer JSON becomes EncryptionVO, its
					// data string becomes ResponseData, and ResponseData.result holds the business
					// JSON. Any exception in these steps, including a null layer, falls to the
					// catch below with code 100000.
					EncryptionVO encryption = new Gson().fromJson(response, EncryptionVO.class);
					ResponseData responseData = new Gson().fromJson(encryption.getData(), ResponseData.class);
					Log.d("smartxy", "response:"+responseData.getResult());
					if(StringUtils.isNotBlank(responseData.getResult())){
						JsonParser jsonParser = new JsonParser();
						JsonElement jsonElement = jsonParser.parse(responseData.getResult());
						JsonObject resObject = jsonElement.getAsJsonObject();
						String errName = "";
						// errName comes from the business object's result field and stays empty
						// when that field is missing or cannot be read as a string.
						try {
							errName = resObject.get("result").getAsString();
						} catch (Exception e) {
							
						}
						// The same result text is parsed a second time into VolleyNewResult. On
						// success, its data is serialized back to JSON text, so the handler
						// receives a string whatever shape data had.
						VolleyNewResult volleyNewResult = new Gson().fromJson(responseData.getResult(), VolleyNewResult.class);
						if (volleyNewResult.isFlag()) {
							sr.setFlag(true);
							sr.setData(new Gson().toJson(volleyNewResult.getData()));
							sr.setJsMethod(jsMethod);
						} else {
							sr.setFlag(false);
							sr.setErrorCode(String.valueOf(volleyNewResult.getErrCode()));
							sr.setErrorName(errName);
							sr.setJsMethod(jsMethod);
						}
					}else{
						sr.setFlag(false);
						sr.setErrorCode("100000");
						sr.setErrorName("未知的错误，请联系管理员！");
						sr.setJsMethod(jsMethod);
					}
					} catch (Exception e) {
						sr.setFlag(false);
						sr.setErrorCode("100000");
						sr.setErrorName("未知的错误，请联系管理员！");
						sr.setJsMethod(jsMethod);
					}
					msg.what = msgWhat;
					msg.obj = sr;
					mHandler.sendMessage(msg);
					dismiss();
				}
			}, new Response.ErrorListener() {
				
				@SuppressLint("ShowToast")
				@Override
				public void onErrorResponse(VolleyError error) {
					// Codes follow the Volley error type: NetworkError gives 100002, TimeoutError
					// 100003, ServerError 100001 and anything else 100000.
					if (error instanceof NetworkError) {// 服务器地址无法访问
						sr.setFlag(false);
						sr.setErrorCode("100002");
						sr.setErrorName("服务器地址无法访问！");
					} else if (error instanceof TimeoutError) {// 服务器连接超时
						sr.setFlag(false);
						sr.setErrorCode("100003");
						sr.setErrorName("服务器连接超时，请检查网络！");
					} else if (error instanceof ServerError) {// 服务端连接错误
						sr.setFlag(false);
						sr.setErrorCode("100001");
						sr.setErrorName("服务端连接错误！");
					} else {// 其它错误
						sr.setFlag(false);
						sr.setErrorCode("100000");
						sr.setErrorName("未知的错误，请联系管理员！");
					}
					msg.what = msgWhat;
					msg.obj = sr;
					mHandler.sendMessage(msg);
					dismiss();
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Log.d("smartxy", "request:"+paramsMap);
					return paramsMap;
				}

				public Map<String, String> getHeaders() {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type", "application/json; charset=UTF-8");
					return headers;
				}
			};
			// The timeout is 40 000 ms and the retry limit is 0, so a timeout goes straight to
			// onErrorResponse as a TimeoutError.
			RetryPolicy retryPolicy = new DefaultRetryPolicy(40*1000, 0, -1.0f);
			jsonRequest.setRetryPolicy(retryPolicy);
			jsonRequest.setTag(context);
			jsonRequest.setTag(context.getClass().getSimpleName());
			SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
		}
	}
	
	/**
	 * 弹出框消失
	 */
	private void dismiss() {
		// Handles both a dialog that was never created and one that is already closed.
		if (null != pDialog && pDialog.isShow()) {
			pDialog.dismiss();
		}
	}
}
