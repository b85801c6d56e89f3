/*
 * Sends requests described by BaseBean objects and delivers the results to the owning activity or
 * fragment on the main thread. request() fills a blank base URL, registers the bean in clsMap
 * under its message code, then either wraps the parameters for VolleyUtils or, in test mode, posts
 * file-backed data after a delay. Results arrive at mHandler as SoapResult messages; the bean
 * looked up by msg.what supplies the type to parse into. getListener and getErrorListener turn a
 * raw JSON envelope or a transport error into that same message shape.
 */
package com.iflytek.hbipsp.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.volley.Response;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.mobileXCorebusiness.businessFramework.domain.RequestData;
import com.socks.library.KLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequstUtils {

	
	private Context context;
	private BaseActivity activity;
	private BaseFragment fragment;
	private SmartXYProgressDialog pDialog;
	/**
	 * The bean must be registered here before its message arrives, because handleMessage
	 * dereferences the lookup without a null check.
	 */
	protected HashMap<Integer, BaseBean> clsMap = new HashMap<Integer, BaseBean>();
	protected HashMap<String, String> paramsMap = new HashMap<String, String>();

	protected static final String mContentTip = "正在请求...";

	/**
	 * Bound to the main looper, so handlerResponse and toasts run on the UI thread whichever
	 * thread sends.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {

			SoapResult sr = (SoapResult) msg.obj;

				KLog.d("responseData", "=================response=========================");
				try {

					KLog.json("responseData", gsonOjb.toJson(sr));
					KLog.json("responseData data", sr.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				KLog.d("responseData", "==========================================");

						

			// If getBean throws, data keeps the raw string; if it returns null (for example on
			// JSON "null"), the fallback below runs.
			if (sr.isFlag()) {
				Object data = sr.getData();
				try {
					BaseBean baseBean = clsMap.get(msg.what);
					data = BaseBean.getBean(baseBean.getClassType(),
							sr.getData(), baseBean.getFilterFields());
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (data == null) {
					try {
						// A parameterized Type is not a Class, so the cast fails and the owner
						// receives "" instead.
						data = ((Class<?>) clsMap.get(msg.what)
								.getClassType()).newInstance();
					} catch (Exception e) {
						e.printStackTrace();
						data = "";
					}
				}
				if (activity != null) {
					activity.handlerResponse(data, msg);

				}
				// Each constructor sets only one owner, so only one of these two calls runs.
				if (fragment != null) {
					fragment.handlerResponse(data, msg);
				}

			} else {

				// "暂无数据"不提示
				if (clsMap.get(msg.what).showToast
						&& !("暂无数据".equals(sr.getErrorName()))) {
					Toast.makeText(context, sr.getErrorName(),
							Toast.LENGTH_SHORT).show();
				}

				if (activity != null) {
					activity.handlerResponse(null, msg);

				}
				if (fragment != null) {
					fragment.handlerResponse(null, msg);
				}

			}

		}

	};

	public BaseRequstUtils(Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
		gsonOjb = new Gson();
	}
	public BaseRequstUtils(Context context, BaseFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		gsonOjb = new Gson();
	}

	private Gson gsonOjb;

	/** 网络请求IP **/
	public static String BASE_URL = "";

	public static void setBaseURL(String url) {
		BaseRequstUtils.BASE_URL = url;

	}

	public final static int DEFAULT_DATA_FORMAT = 0;
	public final static int GY_DATA_FORMAT = 1;
	public final static int SB_DATA_FORMAT = 2;
	public final static int SX_DATA_FORMAT = 3;// chatDetail在外面
	
	/**
	 * Global wrapping mode, consulted only when a bean keeps DEFAULT_DATA_FORMAT.
	 */
	public static int RESPONSE_DATA_FORMAT = DEFAULT_DATA_FORMAT;


	/**
	 * Reads the envelope fields flag, data and msg; data is the re-serialized JSON of the data
	 * member, and stays "" if that member is absent, because toString on null throws and is
	 * caught.
	 */
	private Response.Listener<String> getListener(final BaseBean bean) {

		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				String flag = "true";
				String data = "";
				String msg = "";
				SoapResult sr = new SoapResult();
				sr.setFlag(true);
				Message message = new Message();

				if (response != null && response.trim().length() != 0) {
					JsonObject resultJson = new JsonParser().parse(response)
							.getAsJsonObject();
					Log.d("eeee", "resultJson=" + resultJson);
					flag = resultJson.get("flag").getAsString();
					Log.v("eeee", "flag=" + flag);
					 try {
						data = resultJson.get("data").toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						 if (!TextUtils.isEmpty(resultJson.get("msg").getAsString())) {
		                    msg = resultJson.get("msg").getAsString();
		                }
					} catch (Exception e) {
						//自定义错误信息
						 if (!TextUtils.isEmpty(resultJson.get("message").getAsString())) {
		                    msg = resultJson.get("message").getAsString();
		                }
						else {
			                  flag  = "false";
			                  data = "";
			                  msg = "暂无数据";
			                  e.printStackTrace();
			           }
					}
					
					if ("true".equals(flag)) {

						sr.setData(data);
					} else {
						// A non-"true" flag is kept as the error code; flag "0" gives error code
						// "0".
						sr.setFlag(false);
						sr.setErrorCode(flag);
						sr.setErrorName(msg);

					}

					message.what = bean.getMsgWhat();
					message.obj = sr;
					mHandler.sendMessage(message);
					dismiss();
				}
			}

		};
	}

	/**
	 * Every transport error becomes the same generic failure "请求失败", toasted if the bean allows.
	 */
	private Response.ErrorListener getErrorListener(final BaseBean bean) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SoapResult sr = new SoapResult();
				sr.setFlag(false);
				Message message = new Message();

				sr.setFlag(false);
				sr.setErrorCode("false");
				sr.setErrorName("请求失败");
				message.what = bean.getMsgWhat();
				message.obj = sr;
				mHandler.sendMessage(message);

				dismiss();

			}
		};
	}

	protected void request(final BaseBean bean) {
 
		// Only the empty string is replaced; a null base URL stays null.
		if ("".equals(bean.getBaseURL())) {
			bean.setBaseURL(BASE_URL);
		}
		clsMap.put(bean.getMsgWhat(), bean);

		if (!bean.isTest) {

			Map<String, String> map = new HashMap<String, String>();
			 
			RequestData data = null;
			Log.d("responseData", "===============request===========================");
			Log.d("responseData", "===============BASE_URL : " + bean.getBaseURL() + "===========================");
			Log.d("responseData", "===============method code : " + bean.getPath()+":"+ bean.getPath() + "===========================");

			   
			// Bean DEFAULT with global SB or DEFAULT sends the parameters directly; bean DEFAULT
			// with global GY or SX wraps them as head and body under "jsonStr"; bean SX puts them
			// under "chatDetail"; bean GY or SB leaves data null, so "d" becomes "null".
			if (bean.RESPONSE_DATA_FORMAT == DEFAULT_DATA_FORMAT) {
				if (RESPONSE_DATA_FORMAT == SB_DATA_FORMAT|| RESPONSE_DATA_FORMAT == DEFAULT_DATA_FORMAT) {

					JsonObject list = CommUtil.changeJson(bean.getParams());
					data = CommUtils.sendRequestData(bean.getPath(),
							gsonOjb.toJson(list));
					Log.d("responseData",  gsonOjb.toJson(list));
				}else {	
					// 参数包装为 head + body 后作为 jsonStr 传入
					Map<String, Object> map2 = new LinkedHashMap<String, Object>();
					Map<String, Object> headmap = new LinkedHashMap<String, Object>();
					headmap.put("token", "0");
					headmap.put("encrypt", "0");
					headmap.put("version", "1");
					map2.put("head", headmap);
					map2.put("body", bean.getParams());
					Map<String, String> mapdata = new LinkedHashMap<String, String>();
					// With no parameters the "jsonStr" key is omitted and an empty object is sent.
					if (bean.getParams().size() != 0) {
						mapdata.put("jsonStr", gsonOjb.toJson(map2));
					}
					JsonObject list = CommUtil.changeJson(mapdata);

					data = CommUtils.sendRequestData(bean.getPath(),
							gsonOjb.toJson(list));
				}
				
			} else if (bean.RESPONSE_DATA_FORMAT == SX_DATA_FORMAT) {
				Map<String, String> mapdata = new LinkedHashMap<String, String>();
				if (bean.getParams().size() != 0) {
					mapdata.put("chatDetail", gsonOjb.toJson(bean.getParams()));
				}
				JsonObject list = CommUtil.changeJson(mapdata);

				data = CommUtils.sendRequestData(bean.getPath(),
						gsonOjb.toJson(list));
			}
			

			map.put("k", "");
			map.put("d", gsonOjb.toJson(data));

			Log.d("responseData", "================params==========================");
			Log.d("responseData",  gsonOjb.toJson(data));
			Log.d("responseData", "==========================================");
			KLog.json("");
			// Receives mHandler and the bean's message code, the same pair handleMessage uses to
			// find the bean.
			VolleyUtils volley = new VolleyUtils(context, bean.getBaseURL(),
					map,
					mHandler, bean.getMsgWhat(), bean.getRequestMethod(),
					bean.isShowDialog(), bean.getmContentTip(),
					bean.RESPONSE_DATA_FORMAT);
			volley.setTimeOut(bean.getTimeOut());
			Log.v("responseData", "==========timeOut============"+bean.getTimeOut());
			volley.sendRequest();

		} else {
			// One dialog is created lazily with the first bean's tip text, and later test requests
			// reuse it unchanged.
			if (pDialog == null) {

				pDialog = new SmartXYProgressDialog(context,
						bean.getmContentTip());
			}
			if (pDialog != null && bean.isShowDialog()) {

				pDialog.show();
			}

			// 测试模式：延时后从本地文件读取模拟数据
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Message msg = Message.obtain();
					SoapResult sr = new SoapResult();
					sr.setFlag(true);
					// Mock data is loaded from a file named after the path with slashes and dots
					// removed: "user/get.do" becomes "usergetdo".
					sr.setData(getBackJsonString(bean.getClassType(), bean));

					msg.what = bean.getMsgWhat();
					msg.obj = sr;
					mHandler.sendMessage(msg);

					if (pDialog != null)
						pDialog.dismiss();
				}
			}, 600);

		}
		

	}

	public void dismiss() {
		if (pDialog != null && pDialog.isShow()) {
			pDialog.dismiss();
		}
	}
	private String getBackJsonString(Type type, BaseBean b) {

		return new Jave2JsonFile(context, getClass()).getFile2Json(b.getPath()
				.replaceAll("/", "").replaceAll("\\.", ""));

	}

	
}
