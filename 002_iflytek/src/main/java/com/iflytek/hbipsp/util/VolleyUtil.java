/*
 * Sends HTTP requests through Volley to ConfigUtil.PORTAL_IP and turns each reply or failure into
 * a SoapResult that reaches the caller's Handler as a Message carrying a what code and a JS
 * callback name. A reply is unwrapped in layers: the raw text is decoded as EncryptionVO, its data
 * as ResponseData, and its result string is read in a format that depends on the sending method.
 * Instances are used in one of two ways: the long constructors fix the params, what code and
 * method for sendRequest, sendCommRequest and sendZhengXinRequest, while the two-argument
 * constructor with init or init3 passes these per call. A shared LoadingDialog and a list of
 * request keys let several calls made through init share one dialog, which closes when the last of
 * them finishes. Every request is tagged with the calling context's class name, so cancelReqest
 * can drop all requests of one screen.
 */
package com.iflytek.hbipsp.util;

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
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.android.framework.volley.DefaultRetryPolicy;
import com.iflytek.android.framework.volley.NetworkError;
import com.iflytek.android.framework.volley.RequestQueue;
import com.iflytek.android.framework.volley.Response;
import com.iflytek.android.framework.volley.RetryPolicy;
import com.iflytek.android.framework.volley.ServerError;
import com.iflytek.android.framework.volley.TimeoutError;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.android.framework.volley.toolbox.StringRequest;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.mobileXCorebusiness.base.utils.security.EncryptionVO;
import com.iflytek.mobileXCorebusiness.businessFramework.domain.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyUtil{
	private final static String TAG = VolleyUtil.class.getSimpleName();
	/**
	 * Receives every result; each sender takes its Message from this Handler before the request
	 * starts and fills it in later.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler;
	/**
	 * What code used by the two-argument sendHandleMessage; only the long constructors set it, so
	 * on the init path the per-call msgWhat is used instead.
	 */
	private int msgWhat;
	private Context context;
	private String url;
	private Map<String, String> paramsMap;
	private SmartCityApplication app;
	private int requestMethod;
	/**
	 * JS callback name copied into results; defaults to an empty string so init without a jsMethod
	 * still passes a non-null value.
	 */
	private String jsMethod="";
	private Gson gson;//淮北json解析类

	/**
	 * Counter changed only through addShowCount and subShowCount, both under the instance lock.
	 */
	private int mShowCount = 0;
	/**
	 * When false, sendHandleMessage drops one result and turns this back to true, so at most one
	 * delivery is skipped per false setting.
	 */
	private boolean isHanlerBack = true;
	/**
	 * Stored from the latest init call and also passed to the dialog, which decides whether it can
	 * be cancelled.
	 */
	private boolean isCanCancel = true;
	
	/**
	 * What codes, as strings, of the init requests that showed the dialog; guarded by requestKey.
	 * Because it is a list, the same what code can appear twice and each finish removes only one
	 * copy.
	 */
	private List<String> mRequestKey = new ArrayList<String>();
	/**
	 * What code of the latest init request that showed the dialog; the dialog's back callback
	 * copies it into mCancelWhat.
	 */
	private int mCurrentWhat  = -1;
	/**
	 * Starts at -1; set to mCurrentWhat when the user leaves the dialog with the back key, and
	 * read by callers through getmCancelWhat.
	 */
	private int mCancelWhat = -1;
	private LoadingDialog pDialog;
	/**
	 * Lock object for mRequestKey, separate from the instance lock used by the show counter and
	 * the cancel getters.
	 */
	private Object requestKey = new Object();
	private String content;
	
	/**
	 * Short form for the init and init3 paths, which pass the what code, method, params and dialog
	 * text on each call; it always builds the dialog, which init2 and init3 need whenever
	 * isShowDialog is true.
	 */
	public VolleyUtil(final Context context,final Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		app = (SmartCityApplication) context.getApplicationContext();
		gson = new Gson();
		pDialog=new LoadingDialog(context, content);
		// A back press on the dialog only records which request was current; it does not cancel
		// the request, so the caller must compare getmCancelWhat with the what codes it receives.
		pDialog.setClickBack(new LoadingDialog.cancelDialogByBack(){

			@Override
			public void onClickBack() {
				mCancelWhat = mCurrentWhat;
			}
			
		});
	}
	
	

	/**
	 * 数据请求方式二
	 * @param context 当前的上下文对象
	 * @param url 请求的服务器地址
	 * @param paramsMap 请求参数集合
	 * @param mHandler 回调的Handler
	 * @param msgWhat message消息的what标识
	 * @param requestMethod  请求的方式 0：Get 请求;1：Post 请求
	 * @param isShowDialog  是否显示加载动画框
	 * @param content 显示加载提示内容
	 */
	public VolleyUtil(Context context,String url,Map<String, String> paramsMap,Handler mHandler, int msgWhat,
			int requestMethod, boolean isShowDialog,String content) {
		this.context = context;
		app = (SmartCityApplication) context.getApplicationContext();
		this.url=url;
		// A null or empty map is replaced by a new HashMap, so getParams never hands Volley null;
		// for example, passing null gives an empty request body.
		if(paramsMap!=null && paramsMap.size()!=0){
			this.paramsMap = paramsMap;
		}else{
			this.paramsMap = new HashMap<String, String>();
		}
		this.mHandler = mHandler;
		this.msgWhat = msgWhat;
		this.requestMethod=requestMethod;
		this.content = content;
		gson = new Gson();
		// The dialog exists only when asked for here, and the senders that show it check pDialog
		// for null first.
		if(isShowDialog){
			pDialog=new LoadingDialog(context, content);
		}
	}
	
	/**
	 * Both init overloads hand off to init2; this one supplies the instance's jsMethod field as
	 * the callback name.
	 */
	public void init(String url,Map<String, String> paramsMap,int msgWhat,int requestMethod,
			boolean isShowDialog,boolean isCanCancel,String content) {
		init2(paramsMap, msgWhat, requestMethod, isShowDialog, isCanCancel, content, jsMethod);
	}
	public void init(String url,Map<String, String> paramsMap,int msgWhat,int requestMethod,
			boolean isShowDialog,boolean isCanCancel,String content,String jsMethod) {
		init2(paramsMap, msgWhat, requestMethod, isShowDialog, isCanCancel, content, jsMethod);
	}
	
	/**
	 * Precondition: when isShowDialog is true pDialog must exist, because its cancelable flag is
	 * set before anything else.
	 */
	private void init2(Map<String, String> paramsMap, int msgWhat,
			int requestMethod, boolean isShowDialog, boolean isCanCancel,
			String content, String jsMethod) {
		if(isShowDialog){
			this.isCanCancel = isCanCancel;
			pDialog.setCancelable(isCanCancel);
			// The key is added before the request is sent, so the three-argument sendHandleMessage
			// always finds it to remove when the result arrives.
			addRequestKey(msgWhat);
			mCurrentWhat = msgWhat;
		}
		
		// If a dialog is already showing for another request it is reused and its text is left
		// unchanged, so two overlapping init calls show a single dialog.
		if(isShowDialog && !pDialog.isShow()){
			pDialog.setText(content).show();
		}
		// This sender does not touch the dialog itself; closing it is left to the three-argument
		// sendHandleMessage once the key list is empty.
		sendRequest(jsMethod,msgWhat,requestMethod,paramsMap);
	}
	/**
	 * @param dataFormat 解析格式，0 为标准格式
	 */
	
	public void init3(String url,Map<String, String> paramsMap,int msgWhat,int requestMethod,
			boolean isShowDialog,boolean isCanCancel,String content,String jsMethod,int dataFormat) {
		if(isShowDialog){
			this.isCanCancel = isCanCancel;
			pDialog.setCancelable(isCanCancel);
			addRequestKey(msgWhat);
			mCurrentWhat = msgWhat;
		}
		
		if(isShowDialog && !pDialog.isShow()){
			pDialog.setText(content).show();
		}
		sendRequest(jsMethod,msgWhat,requestMethod,paramsMap,dataFormat);
	}
	
	/**
	 * 
	 * @param context 当前界面的上下文
	 * @param url 请求的服务器地址
	 * @param paramsMap 请求参数集合
	 * @param mHandler	处理返回结果的handler
	 * @param msgWhat	Handler 的标识
	 * @param requestMethod	Post或者Get请求方式
	 * @param isShowDialog	是否显示加载框
	 * @param content	加载框提示语
	 * @param jsMethod 回调js的函数名称
	 */
	public VolleyUtil(Context context,String url,Map<String, String> paramsMap,
			Handler mHandler, int msgWhat, int requestMethod,
			boolean isShowDialog, String content,String jsMethod) {
		// Delegates everything else to the eight-argument constructor and then replaces the empty
		// default callback name.
		this(context, url, paramsMap, mHandler, msgWhat, requestMethod, isShowDialog, content);
		this.jsMethod = jsMethod;
	}
	/**
	 * 数据请求方式一
	 */
	public void sendRequest() {
		// A fresh result and Message are made per call; the anonymous listeners below capture
		// both, so each request delivers exactly one Message.
		final SoapResult sr = new SoapResult();
		final Message msg = mHandler.obtainMessage();
		//检查网络连接
		if (!NetStateUtil.isNetworkConnected(context)) {
			// With no network the request is never queued: error 100004 is delivered at once and
			// the dialog is not shown.
			sr.setFlag(false);
			sr.setErrorCode("100004");
			sr.setErrorName("网络未连接，请先连接网络！");
			sr.setJsMethod(jsMethod);
			sendHandleMessage(sr,msg);
			return;
		}
		
		// Values 0 to 3 pass through unchanged as Volley method codes (0 GET, 1 POST, 2 PUT, 3
		// DELETE); any other value falls back to 0, so an unknown method is sent as GET.
		int  method = 0;
		if(requestMethod == 0){
			method = 0;
		}else if(requestMethod == 1){
			method = 1;
		}else if(requestMethod == 2){
			method = 2;
		}else if(requestMethod == 3){
			method = 3;
		}
		
		// The dialog is shown before queueing and closed by dismiss in both listeners.
		if(pDialog!=null){
			pDialog.show();
		}
		StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
				new Response.Listener<String>() { // 请求成功的Listener,要在主线程中运行
					@SuppressLint({ "ShowToast", "NewApi" })
					public void onResponse(String json) {
						Log.d(TAG, "淮北结果: " + json);
						try {
							// Any step that fails here, such as a malformed body, a null data
							// field or a null result object, throws into the catch below and is
							// reported as 100002.
							EncryptionVO vo=gson.fromJson(json, EncryptionVO.class);
							ResponseData rd = gson.fromJson(vo.getData(), ResponseData.class);
							// A blank result string means the server answered without a payload;
							// this is reported as 100000 rather than as a parse failure.
							if(StringUtils.isNotBlank(rd.getResult())){
								VolleyNewResult volleyNewResult = gson.fromJson(rd.getResult(), VolleyNewResult.class);
								
								if (volleyNewResult.isFlag()) {
									sr.setFlag(true);
									// Data is serialized back to JSON text, so the Handler always
									// receives a string however the data field was typed in
									// VolleyNewResult.
									sr.setData(gson.toJson(volleyNewResult.getData()));
									sr.setJsMethod(jsMethod);
								} else {
									sr.setFlag(false);
									sr.setErrorCode(String.valueOf(volleyNewResult.getErrCode()));
									sr.setErrorName(volleyNewResult.getErrMsg());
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
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
							sr.setJsMethod(jsMethod);
						}
						sendHandleMessage(sr,msg);
						dismiss();
					
					}
				}, new Response.ErrorListener() { // 请求失败的Listener,要在主线程中运行
					@SuppressLint("ShowToast")
					public void onErrorResponse(VolleyError volleyError) {
						// Volley failures map to codes by type: network 100002, timeout 100003,
						// server 100001, anything else 100000.
						if (volleyError instanceof NetworkError) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						} else if (volleyError instanceof TimeoutError) {
							sr.setFlag(false);
							sr.setErrorCode("100003");
							sr.setErrorName("服务器连接超时，请检查网络！");
						} else if (volleyError instanceof ServerError) {
							sr.setFlag(false);
							sr.setErrorCode("100001");
							sr.setErrorName("服务端连接错误！");
						} else {
							sr.setFlag(false);
							sr.setErrorCode("100000");
							sr.setErrorName("未知的错误，请联系管理员！");
						}
						Log.d(TAG, "淮北结果: " + sr.getErrorName());
						sr.setJsMethod(jsMethod);
						sendHandleMessage(sr,msg);
						dismiss();
					}
				}) {
			// Volley calls this while building the body, so the map's current contents are sent,
			// not a copy taken at construction.
			protected Map<String, String> getParams() {	
				Log.d(TAG, "淮北请求: " + paramsMap);
				return paramsMap;
			}
			 // Both headers are fixed for every request built in this class, whatever the method.
			 @Override
		        public Map<String, String> getHeaders() {
		            HashMap<String,String> headers = new HashMap<String, String>();
		            headers.put("Accept", "application/json");
		            headers.put("Content-Type", "application/json; charset=UTF-8");
		            return headers;
		        }
		};
		// 30 seconds per attempt with zero retries, so a slow server yields one TimeoutError after
		// about 30 s; the backoff multiplier has no effect without retries.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				30 * 1000,
				0,
				-1f);
		jsonRequest.setRetryPolicy(retryPolicy);
		// The second setTag replaces the first, leaving the context's simple class name as the tag
		// that cancelReqest matches.
		jsonRequest.setTag(context);
		jsonRequest.setTag(context.getClass().getSimpleName());
		SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
	}

	/**
	 * Delivers with the instance's msgWhat; used by the senders built from the long constructors,
	 * which close the dialog themselves after calling it.
	 */
	private void sendHandleMessage(SoapResult sr, Message msg){
		if(isHanlerBack){
			msg.what = msgWhat;
			msg.obj = sr;
			mHandler.sendMessage(msg);
		}else{
			isHanlerBack=true;
		}
	}
	
	/**
	 * Used by the per-call senders: after delivery it removes the what code's key and closes the
	 * dialog only when no keyed request remains. Example: keys "1" and "2" pending; when 1
	 * finishes the list is ["2"] and the dialog stays; when 2 finishes the list is empty and it
	 * closes.
	 */
	private void sendHandleMessage(int msgWhat,SoapResult sr, Message msg){
		if(isHanlerBack){
			msg.what = msgWhat;
			msg.obj = sr;
			mHandler.sendMessage(msg);
		}else{
			isHanlerBack=true;
		}
		
		// Runs even when delivery was skipped, so a suppressed result still releases its key.
		removeRequestKey(msgWhat);
		if(mRequestKey.size() == 0){
			dismiss();
		}
	}
	
	/**
	 * 取消当前界面所有请求
	 * @param cxt
	 */
	public void cancelReqest(Context cxt) {
		// The queue is the shared singleton, so the context used to reach it does not matter; only
		// cxt's class name selects which requests are dropped.
		RequestQueue queue = SingleRequestQueen.getInstance(context).getRequestQueue();
		Log.d("结果", "queue.getSequenceNumber() = "+queue.getSequenceNumber());
		queue.cancelAll(cxt.getClass().getSimpleName());
		// Volley does not deliver callbacks for cancelled requests, so delivery stays enabled for
		// later results and the keys of the cancelled dialog requests are cleared here.
		isHanlerBack = true;
		synchronized (requestKey) {
			mRequestKey.clear();
		}
		dismiss();
	}

	/**
	 * Reads a result that holds a responseHead object and a body, keeps the body as JSON text, and
	 * uses a 10 second timeout.
	 */
	public void sendRequest(final String jsMethod) {
		final SoapResult sr = new SoapResult();
		final Message msg = mHandler.obtainMessage();
		// 检查网络连接
		if (!NetStateUtil.isNetworkConnected(context)) {
			sr.setFlag(false);
			sr.setErrorCode("100004");
			sr.setErrorName("网络未连接，请先连接网络！");
			sendHandleMessage(sr,msg);
			return;
		}
		
		int  method = 0;
		if(requestMethod == 0){
			method = 0;
		}else if(requestMethod == 1){
			method = 1;
		}else if(requestMethod == 2){
			method = 2;
		}else if(requestMethod == 3){
			method = 3;
		}
		// 请求成功的Listener,要在主线程中运行
		
		if(pDialog!=null){
			pDialog.show();
		}
		
		StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
				new Response.Listener<String>() {

					@SuppressLint({ "ShowToast", "NewApi" })
					public void onResponse(String json) {
						Log.d(TAG, "结果: " + json);
						try {
							EncryptionVO vo = gson.fromJson(json, EncryptionVO.class);
							ResponseData rd = gson.fromJson(vo.getData(), ResponseData.class);
							if(StringUtils.isNotBlank(rd.getResult())){
								// The result string is parsed as a JSON object itself rather than
								// through VolleyNewResult, so any body shape is accepted.
								JsonObject jsonObject = new JsonParser().parse(rd.getResult()).getAsJsonObject();
								JsonObject responseHead = jsonObject.getAsJsonObject("responseHead");
								JsonElement je = jsonObject.get("body");
								String body;
								// A string body keeps its JSON quotes, because toString serializes
								// the element: body "abc" becomes the text "abc" with the quotes
								// included. A missing body makes je null and throws into the
								// catch, giving 100000.
								if(je.isJsonPrimitive()){
									body = jsonObject.getAsJsonPrimitive("body").toString();
								}else if(je.isJsonObject()){
									body = jsonObject.getAsJsonObject("body").toString();
								}else if(je.isJsonArray()){
									body = jsonObject.getAsJsonArray("body").toString();
								}else{
									body = "";
								}
								
								// Success means responseHead.code equals "100100"; for any other
								// code the flag is false but the code is still passed on as the
								// error code. If the code is absent the flag is false and no error
								// code is set.
								if(responseHead.get("code") != null){
									if("100100".equals(responseHead.get("code").getAsString())){
										sr.setFlag(true);
									}else{
										sr.setFlag(false);
									}
									sr.setErrorCode(responseHead.get("code").getAsString());
								}else{
									sr.setFlag(false);
								}
								if(responseHead.get("message") != null && responseHead.get("message").isJsonPrimitive()){
									sr.setErrorName(responseHead.get("message").getAsString());
								}
								// 回调名取自成员变量，而非参数
								sr.setJsMethod(VolleyUtil.this.jsMethod);
								if(responseHead.get("message") != null && responseHead.get("message").isJsonPrimitive()){
									sr.setErrorName(responseHead.get("message").getAsString());
								}
								// The body text is attached in both the success and failure cases,
								// so callers can read server data even when the flag is false.
								sr.setData(body);
							}else{
								sr.setFlag(false);
								sr.setErrorCode("100000");
								sr.setErrorName("未知的错误，请联系管理员！");
								sr.setJsMethod(VolleyUtil.this.jsMethod);
							}

						} catch (Exception e) {
							// Parse failures here report 100000, unlike the other senders, which
							// report 100002.
							sr.setFlag(false);
							sr.setErrorCode("100000");
							sr.setErrorName("未知的错误，请联系管理员！");
							sr.setJsMethod(VolleyUtil.this.jsMethod);
						}
						sendHandleMessage(sr,msg);
						dismiss();
					}
				}, new Response.ErrorListener() { // 请求失败的Listener,要在主线程中运行
					@SuppressLint("ShowToast")
					public void onErrorResponse(VolleyError volleyError) {
						if (volleyError instanceof NetworkError) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						} else if (volleyError instanceof TimeoutError) {
							sr.setFlag(false);
							sr.setErrorCode("100003");
							sr.setErrorName("服务器连接超时，请检查网络！");
						} else if (volleyError instanceof ServerError) {
							sr.setFlag(false);
							sr.setErrorCode("100001");
							sr.setErrorName("服务端连接错误！");
						} else {
							// In this sender an unrecognised Volley error is reported as 100002
							// rather than 100000.
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						}
						Log.d(TAG, "结果: " + sr.getErrorName());
						sendHandleMessage(sr,msg);
						dismiss();
					}
				}) {
			protected Map<String, String> getParams() {
				Log.d(TAG, "request: " + paramsMap);
				return paramsMap;
			}
			 @Override
		        public Map<String, String> getHeaders() {
		            HashMap<String,String> headers = new HashMap<String, String>();
		            headers.put("Accept", "application/json");
		            headers.put("Content-Type", "application/json; charset=UTF-8");
		            return headers;
		        }
		};
		// Ten seconds here against thirty in the other senders.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				10 * 1000,	//连接超时 单位是毫秒
				0,
				-1f);	//不重连
		jsonRequest.setRetryPolicy(retryPolicy);
		jsonRequest.setTag(context);
		jsonRequest.setTag(context.getClass().getSimpleName());
		SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
	}
	
	
	

	/**
	 * 数据请求方式
	 */
	public void sendCommRequest() {
		final SoapResult sr = new SoapResult();
		final Message msg = mHandler.obtainMessage();
		//检查网络连接
		if (!NetStateUtil.isNetworkConnected(context)) {
			sr.setFlag(false);
			// In this sender, no network is reported as 100001 rather than 100004.
			sr.setErrorCode("100001");
			sr.setErrorName("网络未连接，请先连接网络！");
			sr.setJsMethod(jsMethod);
			sendHandleMessage(sr,msg);
			return;
		}
		
		int  method = 0;
		if(requestMethod == 0){
			method = 0;
		}else if(requestMethod == 1){
			method = 1;
		}else if(requestMethod == 2){
			method = 2;
		}else if(requestMethod == 3){
			method = 3;
		}
		
		if(pDialog!=null){
			pDialog.show();
		}
		StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
				new Response.Listener<String>() { // 请求成功的Listener,要在主线程中运行
					@SuppressLint({ "ShowToast", "NewApi" })
					public void onResponse(String json) {
						Log.d(TAG, "淮北结果: " + json);
						try {
							EncryptionVO vo=gson.fromJson(json, EncryptionVO.class);
							ResponseData rd = gson.fromJson(vo.getData(), ResponseData.class);
							// Any non-blank result counts as success, so a server-side error
							// inside the result still arrives with flag true and must be checked
							// by the caller.
							if(StringUtils.isNotBlank(rd.getResult())){
								sr.setFlag(true);
								sr.setData(rd.getResult());
							}else{
								sr.setFlag(false);
								sr.setErrorCode("100000");
								sr.setErrorName("未知的错误，请联系管理员！");
							}
							sr.setJsMethod(jsMethod);

						} catch (Exception e) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
							sr.setJsMethod(jsMethod);
						}
						sendHandleMessage(sr,msg);
						dismiss();
					
					}
				}, new Response.ErrorListener() { // 请求失败的Listener,要在主线程中运行
					@SuppressLint("ShowToast")
					public void onErrorResponse(VolleyError volleyError) {
						if (volleyError instanceof NetworkError) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						} else if (volleyError instanceof TimeoutError) {
							sr.setFlag(false);
							sr.setErrorCode("100003");
							sr.setErrorName("服务器连接超时，请检查网络！");
						} else if (volleyError instanceof ServerError) {
							sr.setFlag(false);
							sr.setErrorCode("100001");
							sr.setErrorName("服务端连接错误！");
						} else {
							sr.setFlag(false);
							sr.setErrorCode("100000");
							sr.setErrorName("未知的错误，请联系管理员！");
						}
						Log.d(TAG, "淮北结果: " + sr.getErrorName());
						// The error path sends straight to mHandler rather than through
						// sendHandleMessage, so isHanlerBack does not suppress it and is not
						// reset.
						msg.what = msgWhat;
						sr.setJsMethod(jsMethod);
						msg.obj = sr;
						mHandler.sendMessage(msg);
						dismiss();
					}
				}) {
			protected Map<String, String> getParams() {	
				Log.d(TAG, "淮北请求: " + paramsMap);
				return paramsMap;
			}
			 @Override
		        public Map<String, String> getHeaders() {
		            HashMap<String,String> headers = new HashMap<String, String>();
		            headers.put("Accept", "application/json");
		            headers.put("Content-Type", "application/json; charset=UTF-8");
		            return headers;
		        }
		};
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				10 * 1000,
				0,
				-1f);
		jsonRequest.setRetryPolicy(retryPolicy);
		jsonRequest.setTag(context);
		jsonRequest.setTag(context.getClass().getSimpleName());
		SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
	}
	
	/**
	 * Takes the what code, method and params per call and captures them in the listeners, so
	 * overlapping calls through one instance keep their own values; the dialog is left to init2
	 * and the key cleanup in sendHandleMessage.
	 */
	public void sendRequest(final String jsMethod,
			final int msgWhat,
			int requestMethod,
			final Map<String, String> paramsMap) {
		final SoapResult sr = new SoapResult();
		final Message msg = mHandler.obtainMessage();
		// 检查网络连接
		if (!NetStateUtil.isNetworkConnected(context)) {
			// The no-network case goes through the keyed sendHandleMessage too, so its key is
			// removed and the dialog can close.
			sr.setFlag(false);
			sr.setErrorCode("100004");
			sr.setErrorName("网络未连接，请先连接网络！");
			sr.setJsMethod(jsMethod);
			sendHandleMessage(msgWhat,sr,msg);
			return;
		}
		
		int  method = 0;
		if(requestMethod == 0){
			method = 0;
		}else if(requestMethod == 1){
			method = 1;
		}else if(requestMethod == 2){
			method = 2;
		}else if(requestMethod == 3){
			method = 3;
		}
		// 请求成功的Listener,要在主线程中运行
		
		StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
				new Response.Listener<String>() {

					// Decodes the result the same way as sendRequest(), but does not call dismiss;
					// the dialog closes only through key cleanup.
					@SuppressLint({ "ShowToast", "NewApi" })
					public void onResponse(String json) {
						Log.d(TAG, "淮北结果: " + json);
						try {
							EncryptionVO vo = gson.fromJson(json, EncryptionVO.class);
							ResponseData rd = gson.fromJson(vo.getData(), ResponseData.class);
							if(StringUtils.isNotBlank(rd.getResult())){
								VolleyNewResult volleyNewResult = gson.fromJson(rd.getResult(), VolleyNewResult.class);
								
								if (volleyNewResult.isFlag()) {
									sr.setFlag(true);
									sr.setData(gson.toJson(volleyNewResult.getData()));
									sr.setJsMethod(jsMethod);
								} else {
									sr.setFlag(false);
									sr.setErrorCode(String.valueOf(volleyNewResult.getErrCode()));
									sr.setErrorName(volleyNewResult.getErrMsg());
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
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
							sr.setJsMethod(jsMethod);
						}
						// Called on success and on parse failure alike, so the key is always
						// released once per request.
						sendHandleMessage(msgWhat,sr,msg);
					}
				}, new Response.ErrorListener() { // 请求失败的Listener,要在主线程中运行
					@SuppressLint("ShowToast")
					public void onErrorResponse(VolleyError volleyError) {
						if (volleyError instanceof NetworkError) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						} else if (volleyError instanceof TimeoutError) {
							sr.setFlag(false);
							sr.setErrorCode("100003");
							sr.setErrorName("服务器连接超时，请检查网络！");
						} else if (volleyError instanceof ServerError) {
							sr.setFlag(false);
							sr.setErrorCode("100001");
							sr.setErrorName("服务端连接错误！");
						} else {
							sr.setFlag(false);
							sr.setErrorCode("100000");
							sr.setErrorName("未知的错误，请联系管理员！");
						}
						Log.d(TAG, "淮北结果: " + sr.getErrorName());
						sr.setJsMethod(jsMethod);
						sendHandleMessage(msgWhat,sr,msg);
					}
				}) {
			protected Map<String, String> getParams() {	
				Log.d(TAG, "淮北请求: " + paramsMap);
				return paramsMap;
			}
			 @Override
		        public Map<String, String> getHeaders() {
		            HashMap<String,String> headers = new HashMap<String, String>();
		            headers.put("Accept", "application/json");
		            headers.put("Content-Type", "application/json; charset=UTF-8");
		            return headers;
		        }
		};
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				30 * 1000,
				0,
				-1f);
		jsonRequest.setRetryPolicy(retryPolicy);
		jsonRequest.setTag(context);
		jsonRequest.setTag(context.getClass().getSimpleName());
		SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
	}
	
	/**
	 * Like the four-argument sender, but the decoding is chosen by dataFormat.
	 */
	public void sendRequest(final String jsMethod,
			final int msgWhat,
			int requestMethod,
			final Map<String, String> paramsMap,
			final int dataFormat) {
		final SoapResult sr = new SoapResult();
		final Message msg = mHandler.obtainMessage();
		// 检查网络连接
		if (!NetStateUtil.isNetworkConnected(context)) {
			sr.setFlag(false);
			sr.setErrorCode("100004");
			sr.setErrorName("网络未连接，请先连接网络！");
			sr.setJsMethod(jsMethod);
			sendHandleMessage(msgWhat,sr,msg);
			return;
		}
		
		int  method = 0;
		if(requestMethod == 0){
			method = 0;
		}else if(requestMethod == 1){
			method = 1;
		}else if(requestMethod == 2){
			method = 2;
		}else if(requestMethod == 3){
			method = 3;
		}
		// 请求成功的Listener,要在主线程中运行
		
		StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
				new Response.Listener<String>() {

					@SuppressLint({ "ShowToast", "NewApi" })
					public void onResponse(String json) {
						Log.d(TAG, "淮北结果: " + json);
						try {
							EncryptionVO vo = gson.fromJson(json, EncryptionVO.class);
							ResponseData rd = gson.fromJson(vo.getData(), ResponseData.class);
							
							// Only dataFormat 0 is handled; resolutionJson2 writes the instance's
							// jsMethod field, not this call's parameter.
							if(dataFormat == 0){
								resolutionJson2(sr, rd);
							}

						} catch (Exception e) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
							sr.setJsMethod(jsMethod);
						}
						sendHandleMessage(msgWhat,sr,msg);
					}
				}, new Response.ErrorListener() { // 请求失败的Listener,要在主线程中运行
					@SuppressLint("ShowToast")
					public void onErrorResponse(VolleyError volleyError) {
						if (volleyError instanceof NetworkError) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						} else if (volleyError instanceof TimeoutError) {
							sr.setFlag(false);
							sr.setErrorCode("100003");
							sr.setErrorName("服务器连接超时，请检查网络！");
						} else if (volleyError instanceof ServerError) {
							sr.setFlag(false);
							sr.setErrorCode("100001");
							sr.setErrorName("服务端连接错误！");
						} else {
							sr.setFlag(false);
							sr.setErrorCode("100000");
							sr.setErrorName("未知的错误，请联系管理员！");
						}
						Log.d(TAG, "淮北结果: " + sr.getErrorName());
						sr.setJsMethod(jsMethod);
						sendHandleMessage(msgWhat,sr,msg);
					}
				}) {
			protected Map<String, String> getParams() {	
				Log.d(TAG, "淮北请求: " + paramsMap);
				return paramsMap;
			}
			 @Override
		        public Map<String, String> getHeaders() {
		            HashMap<String,String> headers = new HashMap<String, String>();
		            headers.put("Accept", "application/json");
		            headers.put("Content-Type", "application/json; charset=UTF-8");
		            return headers;
		        }
		};
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				30 * 1000,
				0,
				-1f);
		jsonRequest.setRetryPolicy(retryPolicy);
		jsonRequest.setTag(context);
		jsonRequest.setTag(context.getClass().getSimpleName());
		SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
	}
	
	/**
	 * Safe to call repeatedly or before any dialog exists: it acts only on a dialog that is
	 * showing.
	 */
	public void dismiss(){
		if(pDialog!=null && pDialog.isShow()){
			pDialog.dismiss();
		}
	}

	/**
	 * Pre-increment returns the new count, so the first call returns 1.
	 */
	private int addShowCount(){
		synchronized (this) {
			return ++mShowCount;
		}
	}
	
	/**
	 * Pre-decrement; the count is not bounded at zero and can go negative.
	 */
	private int subShowCount(){
		synchronized (this) {
			return --mShowCount;
		}
	}
	
	/**
	 * Sets the delivery flag that sendHandleMessage reads.
	 */
	private void setisShowDialog(boolean isShow){
		isHanlerBack = isShow;
	}
	
	/**
	 * The what code is stored as its decimal string, so removeRequestKey must convert it the same
	 * way to match.
	 */
	private void addRequestKey(int what){
		synchronized (requestKey) {
			mRequestKey.add(String.valueOf(what));
		}
		
	}
	
	/**
	 * Removes one matching entry; a what code that is not in the list leaves it unchanged.
	 */
	public void removeRequestKey(int what){
		synchronized (requestKey) {
			mRequestKey.remove(String.valueOf(what));
		}
	}
	
	/**
	 * Both accessors lock the instance, while the dialog's back callback writes the field
	 * directly.
	 */
	public synchronized int getmCancelWhat() {
		return mCancelWhat;
	}
	
	public synchronized void setmCancelWhat(int mCancelWhat) {
		this.mCancelWhat = mCancelWhat;
	}
	
	/**
	 * Decodes a result with responseHead and body into sr. It may throw, for example when
	 * responseHead or its code is missing, and the caller's catch then reports 100002.
	 */
	private void resolutionJson2(SoapResult sr,ResponseData rd){
		String flag;
		String data = "";
		String message ="";
		if(StringUtils.isNotBlank(rd.getResult())){
			// The whole result must be a JSON object; a bare array or primitive throws here.
			JsonObject resultJson = new JsonParser().parse(rd.getResult().toString()).getAsJsonObject();
			JsonObject responseHead = resultJson.getAsJsonObject("responseHead");
			if("100100".equals(responseHead.get("code").getAsString())){
				flag = "true";
			}else{
				flag = "false";
			}
			
			try{
			 // A missing body makes get return null and toString throw; the empty catch leaves
			 // data as "".
			 data = resultJson.get("body").toString();
			}catch(Exception e){
				
			}
			try{
				 // A missing message is turned into an exception only so that it lands in the
				 // catch and is logged; message stays "".
				 JsonElement je =responseHead.get("message");
				 if(je== null){
					 throw new RuntimeException();
				 }else{
					 message=je.getAsString();
				 }
				
			}catch(Exception e){
				Log.e("VolleyUtils", "msg not exit");
			}
		}else{
			// A blank result becomes a failure whose message is the fixed "request error" text.
			flag = "false";
			data = "";
			message = "请求错误";
		}
		
		if ("true".equals(flag)) {
			sr.setFlag(true);
			sr.setData(data);
			sr.setJsMethod(jsMethod);
		} else {
			sr.setFlag(false);
			// On failure the error code is the flag string itself, so callers see "false" here
			// rather than the server's code.
			sr.setErrorCode(flag);
			sr.setErrorName(message);
			sr.setJsMethod(jsMethod);
		}
	}

	/**
	 * Reads a result object with flag, msg and either rows or data, using the instance's params
	 * and method and a 30 second timeout.
	 */
	public void sendZhengXinRequest() {
		final SoapResult sr = new SoapResult();
		final Message msg = mHandler.obtainMessage();
		//检查网络连接
		if (!NetStateUtil.isNetworkConnected(context)) {
			sr.setFlag(false);
			sr.setErrorCode("100004");
			sr.setErrorName("网络未连接，请先连接网络！");
			sr.setJsMethod(jsMethod);
			sendHandleMessage(sr,msg);
			return;
		}
		
		int  method = 0;
		if(requestMethod == 0){
			method = 0;
		}else if(requestMethod == 1){
			method = 1;
		}else if(requestMethod == 2){
			method = 2;
		}else if(requestMethod == 3){
			method = 3;
		}
		
		if(pDialog!=null){
			pDialog.show();
		}
		StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
				new Response.Listener<String>() { // 请求成功的Listener,要在主线程中运行
					@SuppressLint({ "ShowToast", "NewApi" })
					public void onResponse(String json) {
						Log.d(TAG, "淮北结果: " + json);
						try {
							EncryptionVO vo=gson.fromJson(json, EncryptionVO.class);
							ResponseData rd = gson.fromJson(vo.getData(), ResponseData.class);
							if(StringUtils.isNotBlank(rd.getResult())){
								String flag ;
								String data = "";
								String msgs ="";
								// Example: {"flag":"true","msg":"ok","rows":[1]} yields success
								// with data "[1]"; if both rows and data are present, rows wins.
								JsonObject jsonObject = new JsonParser().parse(rd.getResult().toString()).getAsJsonObject();
								// flag and msg are required; if either is missing get returns
								// null, the call throws, and the result is reported as 100002. A
								// boolean true still reads as "true" through getAsString.
								flag = jsonObject.get("flag").getAsString();
								msgs = jsonObject.get("msg").getAsString();
								if(jsonObject.has("rows")){
									data = jsonObject.get("rows").toString();
								}else if(jsonObject.has("data")){
									data = jsonObject.get("data").toString();
								}
								
								if ("true".equals(flag)) {
									sr.setFlag(true);
									sr.setData(data);
									sr.setJsMethod(jsMethod);
								} else {
									sr.setFlag(false);
									// The server message fills both the error code and the error
									// name, since this format has no separate code.
									sr.setErrorCode(msgs);
									sr.setErrorName(msgs);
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
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
							sr.setJsMethod(jsMethod);
						}
						sendHandleMessage(sr,msg);
						dismiss();
					
					}
				}, new Response.ErrorListener() { // 请求失败的Listener,要在主线程中运行
					@SuppressLint("ShowToast")
					public void onErrorResponse(VolleyError volleyError) {
						if (volleyError instanceof NetworkError) {
							sr.setFlag(false);
							sr.setErrorCode("100002");
							sr.setErrorName("服务器地址无法访问！");
						} else if (volleyError instanceof TimeoutError) {
							sr.setFlag(false);
							sr.setErrorCode("100003");
							sr.setErrorName("服务器连接超时，请检查网络！");
						} else if (volleyError instanceof ServerError) {
							sr.setFlag(false);
							sr.setErrorCode("100001");
							sr.setErrorName("服务端连接错误！");
						} else {
							sr.setFlag(false);
							sr.setErrorCode("100000");
							sr.setErrorName("未知的错误，请联系管理员！");
						}
						Log.d(TAG, "淮北结果: " + sr.getErrorName());
						sr.setJsMethod(jsMethod);
						sendHandleMessage(sr,msg);
						dismiss();
					}
				}) {
			protected Map<String, String> getParams() {	
				Log.d(TAG, "淮北请求: " + paramsMap);
				return paramsMap;
			}
			 @Override
		        public Map<String, String> getHeaders() {
		            HashMap<String,String> headers = new HashMap<String, String>();
		            headers.put("Accept", "application/json");
		            headers.put("Content-Type", "application/json; charset=UTF-8");
		            return headers;
		        }
		};
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				30 * 1000,
				0,
				-1f);
		jsonRequest.setRetryPolicy(retryPolicy);
		jsonRequest.setTag(context);
		jsonRequest.setTag(context.getClass().getSimpleName());
		// Queued like the other senders; cancelReqest from the same screen removes it before
		// delivery.
		SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);
		
	}

}
