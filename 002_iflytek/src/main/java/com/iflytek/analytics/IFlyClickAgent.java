/*
 * Records app-usage events as Logger objects and passes each one, as JSON, to the store set by
 * setDataProcessor. For session tracking, onResume cancels any pending countdown and marks the
 * session start on the first resume, and onPause restarts a countdown of sessionTimeOut. If no
 * resume comes before the countdown ends, sessionOver writes an app_start event carrying the
 * session length. Page timing uses a start-time map keyed by page name, and there are also count,
 * duration and free-text log events. All state is static, and onEvent fills in the common fields
 * and drops events while no processor is set.
 */
package com.iflytek.analytics;

import android.content.Context;
import android.os.CountDownTimer;

import com.iflytek.analytics.model.Logger;
import com.iflytek.analytics.storeStrategy.IStoreDataStrategy;
import com.iflytek.analytics.util.NetworkUtil;
import com.iflytek.uniform.utils.AppConfig;
import com.iflytek.uniform.utils.JsonUtil;
import com.iflytek.uniform.utils.UnicLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class IFlyClickAgent {

	private final static String TAG = IFlyClickAgent.class.getSimpleName();

	/**
	 * Default session timeout is 30000 ms of no resumed activity.
	 */
	private static boolean sessionStart = false;
	private static long sessionStartTime = 0;
	private static long sessionTimeOut = 30 * 1000;

	/**
	 * Created on the first onPause and then reused, so it always reports to that first context and
	 * ignores later changes to sessionTimeOut.
	 */
	private static CountDownTimer sessionTimeOutCountDownTimer;
	private static IStoreDataStrategy sAnalysisProcessor;

	/**
	 * Entries are never removed; a repeated onPageStart for the same name overwrites the earlier
	 * start time.
	 */
	private static Map<String, Long> pageStartTime = new HashMap<String, Long>();
	/**
	 * Name of the page that ended last, stored as desc on the next page event.
	 */
	private static String beforePage = "";

	public static void onResume() {
		// //////////////////////////////////////////////////////////////////////////////////////
		// check session timeout
		// //////////////////////////////////////////////////////////////////////////////////////
		if (sessionTimeOutCountDownTimer != null) {
			// Cancelling here means a quick switch between activities does not end the session.
			sessionTimeOutCountDownTimer.cancel();
		}
		// first activity to resume
		if (!sessionStart) {
			sessionStart = true;
			sessionStartTime = System.currentTimeMillis();
		}
	}

	public static void onPause(final Context context) {
		// //////////////////////////////////////////////////////////////////////////////////////
		// run session timer
		// //////////////////////////////////////////////////////////////////////////////////////
		if (sessionTimeOutCountDownTimer == null) {
			sessionTimeOutCountDownTimer = new CountDownTimer(sessionTimeOut, 1000) {

				public void onTick(long millisUntilFinished) {
					// ignored
				}

				@Override
				public void onFinish() {
					sessionOver(context);
				}
			};
		}
		// Each pause restarts the countdown from the full timeout.
		sessionTimeOutCountDownTimer.start();
	}

	public static void sessionOver(Context context) {
		UnicLog.log("From Kill: " + context.getClass().getName());
		long sessionEndTime = System.currentTimeMillis();
		// 会话结束时保存数据
		Logger jsonBean = new Logger();
		jsonBean.desc = "app_start";
		jsonBean.eventid = "app_start";
		jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_APP_START;
		// If no onResume happened, sessionStartTime is 0 and the duration equals the current epoch
		// time. With a start of 1000 and an end of 61000, the duration is 60000 and date is set
		// back to about the start.
		jsonBean.duration = sessionEndTime - sessionStartTime;
		jsonBean.date = System.currentTimeMillis() - jsonBean.duration;
		IFlyClickAgent.onEvent(context, jsonBean);
		// Reset so the next onResume opens a new session.
		sessionStart = false;
		sessionStartTime = 0;
	}

	/**
	 * 记录页面开始时间
	 * 
	 * @param pagename
	 */
	public static void onPageStart(String pagename) {
		pageStartTime.put(pagename, System.currentTimeMillis());
	}

	public static void onPageEnd(Context context, String pagename) {
		Long startTime = pageStartTime.get(pagename);
		if (null != startTime) {
			Logger jsonBean = new Logger();
			// Page events are dated at their end, whereas session events are dated at their start.
			jsonBean.date = System.currentTimeMillis();
			jsonBean.desc = beforePage;
			jsonBean.eventid = pagename;
			jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_PAGE_START;
			jsonBean.duration = System.currentTimeMillis() - startTime;
			IFlyClickAgent.onEvent(context, jsonBean);
		}
		// Updated even when no start was recorded, so the next page still gets this name as its
		// predecessor.
		beforePage = pagename;
	}

	/**
	 * Only takes effect if called before the first onPause creates the timer.
	 */
	public static void setSessionContinueMillis(long sessionTimeout) {
		sessionTimeOut = sessionTimeout;
	}

	public static void onTimesEvent(Context context, String eventid) {
		Logger jsonBean = new Logger();
		jsonBean.date = System.currentTimeMillis();
		jsonBean.eventid = eventid;
		jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_COUNT;
		IFlyClickAgent.onEvent(context, jsonBean);
	}

	public static void onTimesEvent(Context context, String eventid, Map<String, String> map) {
		Logger jsonBean = new Logger();
		jsonBean.date = System.currentTimeMillis();
		jsonBean.eventid = eventid;
		jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_COUNT;
		jsonBean.extradata = map;
		IFlyClickAgent.onEvent(context, jsonBean);
	}

	/**
	 * 补全公共字段后交给存储处理器保存
	 * 
	 * @param context
	 * @param jsonBean
	 * 
	 */
	static void onEvent(Context context, Logger jsonBean) {
		// Context, bean and processor must all be present; otherwise a warning is logged and the
		// event is lost.
		if (null != sAnalysisProcessor && null != jsonBean && null != context) {
			// 保存网络类型
			jsonBean.networkModel = NetworkUtil.getNetworkModel(context);
			// 用户类型
			jsonBean.userType = IFlyAnalyticsConfig.getUserType();
			// 设置locationId
			jsonBean.locationId = IFlyAnalyticsConfig.getLocation();
			// 设置渠道Id
			jsonBean.channel = IFlyAnalyticsConfig.getChannel(context);
			// 设置AppId
			jsonBean.busiAppId = AppConfig.getBusiAppId();

			sAnalysisProcessor.process(JsonUtil.toJson(jsonBean));
		} else {
			UnicLog.w(TAG, "存储Processor未初始化，bean:" + (null == jsonBean ? "nil" : jsonBean.toString()) + "，context:" + context);
		}

	}

	/**
	 * 计算事件时长
	 * 
	 * @param context
	 * @param eventid
	 * @param duration
	 */
	public static void onDurationEvent(Context context, String eventid, long duration) {
		Logger jsonBean = new Logger();
		jsonBean.date = System.currentTimeMillis();
		jsonBean.eventid = eventid;
		jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_CALCULATE;
		jsonBean.duration = duration;
		IFlyClickAgent.onEvent(context, jsonBean);

	}

	public static void onDurationEvent(Context context, String eventid, Map<String, String> map, long duration) {
		Logger jsonBean = new Logger();
		jsonBean.date = System.currentTimeMillis();
		jsonBean.eventid = eventid;
		jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_CALCULATE;
		jsonBean.duration = duration;
		jsonBean.extradata = map;
		IFlyClickAgent.onEvent(context, jsonBean);
	}

	/**
	 * 用户自定义log
	 * 
	 * @param context
	 * @param tag
	 *            标签
	 * @param msg
	 *            日志
	 */
	static void log(Context context, String tag, String msg) {
		UnicLog.i(TAG, "msg:" + msg);
		Logger jsonBean = new Logger();
		jsonBean.desc = msg;
		jsonBean.eventid = tag;
		jsonBean.date = System.currentTimeMillis();
		jsonBean.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_SYSTEM_LOG;
		IFlyClickAgent.onEvent(context, jsonBean);
	}

	/**
	 * 用户自定义log
	 * 
	 * @param context
	 * @param tag
	 *            标签
	 * @param format
	 *            日志
	 * @param args
	 */
	static void log(Context context, String tag, String format, Object... args) {
		String msg = buildMessage(format, args);
		log(context, tag, msg);
	}

	/**
	 * 组装正常日志时的msg
	 * 
	 * @param format
	 * @param args
	 * @return msg
	 */
	private static String buildMessage(String format, Object... args) {
		// A null args uses format unchanged; otherwise it is formatted with Locale.US.
		String msg = (args == null) ? format : String.format(Locale.US, format, args);
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

		String caller = "<unknown>";
		// Starting at index 2 skips the first two stack frames; the class-name check then also
		// skips frames belonging to IFlyClickAgent, so caller becomes the first frame outside this
		// class.
		for (int i = 2; i < trace.length; i++) {
			@SuppressWarnings("rawtypes")
			Class clazz = trace[i].getClass();
			if (!trace[i].getClassName().equals(IFlyClickAgent.class.getName())) {
				String callingClass = trace[i].getClassName();
				// Strips the package and then any outer-class prefix, so "com.a.Main$Inner"
				// becomes "Inner".
				callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
				callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

				caller = callingClass + "." + trace[i].getMethodName();
				break;
			}
		}
		// Produces text such as "[1] Main.onCreate: hello", with the current thread id first.
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
	}

	/**
	 * Passing null detaches the store, which the manager does in destroy, so onEvent then drops
	 * events.
	 */
	public static void setDataProcessor(IStoreDataStrategy handler) {
		sAnalysisProcessor = handler;
	}
}
