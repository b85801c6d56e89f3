/*
 * init replaces the process-wide default handler for uncaught exceptions with this one and keeps
 * the handler it replaced. A crash is recorded only if init has run. On a crash, an error Logger
 * goes to IFlyClickAgent.onEvent, and then the exception goes to the kept handler.
 */
package com.iflytek.analytics;

import android.content.Context;
import android.util.Log;

import com.iflytek.analytics.model.Logger;

/**
 * 异常捕获：未捕获的异常记为一条错误日志（eventid 为异常类名，desc 为堆栈），再交给原来的处理器
 */
public class IFlyCrashHandler implements Thread.UncaughtExceptionHandler {

	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public void init(Context context) {
		// The application context is kept so that the handler, which lives as long as the process,
		// holds no Activity.
		mContext = context.getApplicationContext();
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger logger = new Logger();
		logger.date = System.currentTimeMillis();
		logger.eventid = ex.getClass().getName();
		logger.desc = Log.getStackTraceString(ex);
		logger.eventtype = IFlyAnalyticsConfig.EVENT_TYPE_ERROR_LOG;
		IFlyClickAgent.onEvent(mContext, logger);
		// If no handler was installed before init, the exception stops here after it is logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
