/*
 * Wires the analytics pipeline as a lazily created, process-wide singleton. init stores the
 * application context and config and opens the log database. loadStrategy then takes a strategy
 * (forced defaults, fetched from the server, or defaults after a failed fetch). initWithStrategy
 * builds the database store and the matching uploader, hands the store to IFlyClickAgent and may
 * install the crash handler. Calls must go init, then loadStrategy, then startUpload; loadStrategy
 * before init throws IllegalStateException. destroy undoes the wiring, after which events are
 * dropped until loadStrategy succeeds again.
 */
package com.iflytek.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.analytics.model.Logger;
import com.iflytek.analytics.storeStrategy.IStoreDataStrategy;
import com.iflytek.analytics.storeStrategy.LogSQLiteOpenHelper;
import com.iflytek.analytics.storeStrategy.StoreData2DB;
import com.iflytek.analytics.uploadStrategy.AutoDataSizeStrategy;
import com.iflytek.analytics.uploadStrategy.AutoIntervalStrategy;
import com.iflytek.analytics.uploadStrategy.IUploadDataStrategy;
import com.iflytek.analytics.vo.Strategy;
import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.android.framework.volley.toolbox.RequestFuture;
import com.iflytek.uniform.HttpConnector;
import com.iflytek.uniform.domain.RequestData;
import com.iflytek.uniform.domain.ResponseData;
import com.iflytek.uniform.utils.JsonUtil;
import com.iflytek.uniform.utils.UnicLog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 智能日志分析管理器 智能日志管理器
 * 
 */
public class IFlyAnalyticsManager {

	// 本类日志标记
	private final static String TAG = IFlyAnalyticsManager.class.getSimpleName();
	// 实例
	private static IFlyAnalyticsManager sInstance = null;
	// 上传策略
	private IUploadDataStrategy mUploadStrategy = null;
	// 上下文
	private Context mContext = null;
	// 数据库帮助类
	private DbHelper mDBHelper = null;
	// 锁
	private Object mLocker = new Object();

	/**
	 * Volatile so other threads see the result of loadStrategy; it is cleared only by destroy.
	 */
	private volatile boolean mInited = false;

	private IFlyAnalyticsConfig mConfig = null;

	/**
	 * 获取日志分析管理器实例
	 * 
	 * @return IFlyAnalyticsManager
	 */
	public static IFlyAnalyticsManager getInstance() {
		if (sInstance == null) {
			synchronized (IFlyAnalyticsManager.class) {
				if (sInstance == null) {
					sInstance = new IFlyAnalyticsManager();
				}
			}
		}
		return sInstance;
	}

	private IFlyAnalyticsManager() {
		// 不允许其它类直接创建对象
	}

	/**
	 * Keeps only the application context, so the singleton holds no Activity. getDBHelper opens
	 * the database once, so a later init with another context keeps the first database, and it
	 * does not reset mInited.
	 */
	public void init(Context context, IFlyAnalyticsConfig config) {
		mConfig = config;
		mContext = context.getApplicationContext();
		getDBHelper();
	}

	/**
	 * 获取策略
	 * 
	 * @param url
	 * @return
	 */
	private Strategy fetchStrategy(String url) {
		Strategy strategy = null;
		String response = null;
		// Blocks the calling thread for up to 30 seconds while it waits for the server reply.
		RequestFuture future = HttpConnector.getInstance().syncHttpPost(url, RequestData.createRequestData(mContext, "S0011"));
		// An interrupt, a failed request or a timeout each leave response null, so the method
		// returns null and the caller can fall back to defaults.
		try {
			response = (String) future.get(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(response)) {
			ResponseData responseData = HttpConnector.getInstance().parseResponseData(response);
			// Parses a strategy only when the reply is non-empty and reports success; otherwise
			// null is returned.
			if (null != responseData && responseData.isSuccess()) {
				strategy = JsonUtil.fromJson(responseData.getResult(), Strategy.class);
			}
		}
		return strategy;
	}

	/**
	 * 初使化日志管理器
	 * 
	 * @param strategyUrl
	 * @param dataEncrypt
	 * @return
	 */
	public boolean loadStrategy(String strategyUrl, boolean dataEncrypt) {
		checkInit();
		// Once a strategy has been loaded, later calls return true without fetching again until
		// destroy clears the flag.
		if (mInited) {
			return true;
		}
		HttpConnector.getInstance().init(mContext, dataEncrypt);
		Strategy strategy;
		// Forced defaults skip the network entirely. With a null config there are no defaults, so
		// a failed fetch returns false.
		if (null != mConfig && mConfig.isForceLoadDefault()) {
			UnicLog.i(TAG, "强制默认策略");
			strategy = new Strategy(mConfig.getWhitchStrategy(), mConfig.getWhitchStore(), mConfig.getInterval(), mConfig.getUploadSize(),
					mConfig.isFirstOrIntervalUpload());
		} else {
			strategy = fetchStrategy(strategyUrl);
			if (null == strategy && null != mConfig && mConfig.loadDefaultIfError()) {
				UnicLog.i(TAG, "选择默认策略");
				strategy = new Strategy(mConfig.getWhitchStrategy(), mConfig.getWhitchStore(), mConfig.getInterval(), mConfig.getUploadSize(),
						mConfig.isFirstOrIntervalUpload());
			}
		}

		// A null strategy gives false and leaves mInited false, so a later call tries again.
		boolean result = initWithStrategy(strategy);
		mInited = result;
		return result;
	}

	private boolean initWithStrategy(Strategy strategy) {
		boolean result = false;
		if (null != strategy) {
			UnicLog.i(TAG, "策略：" + strategy.toString());
			int whitchStore = strategy.getWhitchStore();
			int whitchUpload = strategy.getWhitchStrategy();
			int uploadSize = strategy.getUploadSize();
			// Converts seconds to milliseconds, for example 30 to 30000.
			long timeInterval = strategy.getTimeInterval() * 1000;
			IStoreDataStrategy store;
			// Only STORE_DATABASE produces a store; any other value ends with result false.
			switch (whitchStore) {
			case IFlyAnalyticsConfig.STORE_DATABASE:
				store = new StoreData2DB(getDBHelper());
				break;
			default:
				store = null;
				UnicLog.i(TAG, "存储策略配置空");
				break;
			}
			if (null != store) {
				IUploadDataStrategy upload;
				switch (whitchUpload) {
				case IFlyAnalyticsConfig.UPLOAD_TIME_INTERVAL: // 定时上传
					upload = new AutoIntervalStrategy(mContext, store, timeInterval, uploadSize);
					break;
				case IFlyAnalyticsConfig.UPLOAD_DATA_SIZE: // 定量上传
					upload = new AutoDataSizeStrategy(mContext, store, timeInterval, uploadSize);
					break;
				default:
					upload = null;
					UnicLog.i(TAG, "上传策略配置空");
					break;
				}
				// The store is given to IFlyClickAgent only once an uploader exists; otherwise the
				// agent keeps whatever processor it had before.
				if (null != upload) {
					mUploadStrategy = upload;
					IFlyClickAgent.setDataProcessor(store);
					if (null != mConfig && mConfig.isCrashLogEnable()) {
						// A new crash handler is created on every successful initWithStrategy
						// while crash logging is enabled.
						IFlyCrashHandler crashHandler = new IFlyCrashHandler();
						crashHandler.init(mContext);
					}
					result = true;
				}
			}
		}
		return result;
	}

	private void checkInit() {
		if (null == mContext) {
			throw new IllegalStateException("IFlyAnalyticsManager should call init first!");
		}

	}

	/**
	 * 唤醒上传
	 */
	public void wakeUpload() {
		if (null != mUploadStrategy) {
			mUploadStrategy.wakeUp();
		}
	}

	/**
	 * Creates the single DbHelper under mLocker with a writable database; it requires init to have
	 * set mContext.
	 */
	private DbHelper getDBHelper() {
		checkInit();
		if (null == mDBHelper) {
			synchronized (mLocker) {
				if (null == mDBHelper) {
					LogSQLiteOpenHelper db = new LogSQLiteOpenHelper(mContext, IFlyAnalyticsConfig.getDBName(mContext),
							IFlyAnalyticsConfig.getDBVersion());
					mDBHelper = new DbHelper(mContext);
					mDBHelper.setDb(db.getWritableDatabase());
				}
			}
		}
		return mDBHelper;
	}

	/**
	 * 开始数据上传
	 * 
	 * @param uploadUrl
	 */
	public void startUpload(String uploadUrl) {
		// Does nothing until loadStrategy has succeeded and installed an uploader.
		if (null != mUploadStrategy) {
			mUploadStrategy.process(uploadUrl);
		}
	}

	/**
	 * 停止数据上传
	 */
	public void stopUpload() {
		// 如果策略不为null则停止数据上传
		if (null != mUploadStrategy) {
			mUploadStrategy.stopUpload();
		}
	}

	/**
	 * Records the session-end event before destroy detaches the store; swapping the two calls
	 * would drop that event. It needs init to have run, because sessionOver dereferences the
	 * context.
	 */
	public void shutdown() {
		IFlyClickAgent.sessionOver(mContext);
		destroy(false);
	}

	/**
	 * 停止
	 */
	public void destroy(boolean finalShutdown) {
		// finalShutdown is passed straight to the uploader, which is then dropped so wakeUpload
		// and startUpload become no-ops.
		if (null != mUploadStrategy) {
			mUploadStrategy.shutdown(finalShutdown);
			mUploadStrategy = null;
		}
		
		// Clearing the flag lets a later loadStrategy rebuild the store and uploader.
		mInited = false;
		IFlyClickAgent.setDataProcessor(null);
		UnicLog.i(TAG, "关闭日志分析");
	}

	/**
	 * 当app被杀掉时，日志中的方法对新打开的activity是不生效的，要调用onKillProcess 方法，才能保存最新的日志信息。
	 * 所以要在关闭所有activity的时候调用此方法
	 */
	public void onKillProcess() {
		shutdown();
	}

	public void onEvent(Context context, Logger bean) {
		IFlyClickAgent.onEvent(context, bean);
	}

	public void log(Context context, String tag, String msg) {
		IFlyClickAgent.log(context, tag, msg);
	}
}
