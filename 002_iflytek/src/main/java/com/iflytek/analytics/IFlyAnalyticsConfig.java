/*
 * Holds the analytics settings that decide how logs are stored and uploaded, plus process-wide
 * values that are stamped onto every recorded event. Builder starts from defaults and copies its
 * fields into a new config in build(). The defaults are time-interval upload every 30 s, an upload
 * threshold of 50, crash capture on, and falling back to these values if the strategy fetch fails.
 * The manager turns a config into a fallback strategy. The static channel, user type and location
 * are shared across the process and are read each time IFlyClickAgent fills in an event.
 */
package com.iflytek.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.uniform.utils.AppConfig;
import com.iflytek.uniform.utils.ManifestUtil;

/**
 * 智能日志分析的全局配置
 * 
 */
public class IFlyAnalyticsConfig {

	// 入库类型（目前只支持入库数据库）
	public static final int STORE_DATABASE = 0;

	// 上传策略:按时间上传（默认）
	public static final int UPLOAD_TIME_INTERVAL = 0;
	// 上传策略:按数据量上传
	public static final int UPLOAD_DATA_SIZE = 1;

	/**
	 * Meta-data key read by getChannel; DEFAULT_CHANNEL_ID is passed to ManifestUtil as the
	 * default value.
	 */
	private static String META_CHANNEL_ID_KEY = "CHANNEL_ID";
	private static String DEFAULT_CHANNEL_ID = "none";

	/**
	 * User type codes are kept as strings because setUserType takes a String and IFlyClickAgent
	 * copies the value into each event unchanged.
	 */
	public static final String USER_TYPE_ANONYMOUS = "1";
	public static final String USER_TYPE_REGISTER = "2";
	public static final String USER_TYPE_IDENTIFY = "3";

	// app启动
	public static final int EVENT_TYPE_APP_START = 1;
	// 页面访问
	public static final int EVENT_TYPE_PAGE_START = 2;
	// 统计次数
	public static final int EVENT_TYPE_COUNT = 3;
	// 统计时长
	public static final int EVENT_TYPE_CALCULATE = 4;
	// 系统日志
	public static final int EVENT_TYPE_SYSTEM_LOG = 5;
	// 错误日志
	public static final int EVENT_TYPE_ERROR_LOG = 6;
	// 其他
	public static final int EVENT_TYPE_OHTER = 7;

	/**
	 * Set only by Builder.build(); there are no setters, so a config cannot change once it is
	 * built.
	 */
	private int mUploadStrategy;// 上传策略
	private int mStoreStrategy;// 入库策略
	private int mTimeInterval;// 上传间隔（s）
	private int mUploadSize;// 上传阈值
	private boolean mFirstOrIntervalUpload;// 立即或有间隔的间隔上传触发方式
	private boolean mCrashLogEnable;// 开启异常捕获
	private boolean mLoadDefaultIfError;// 拉取策略失败表否加载默认策略
	private boolean mForceLoadDefault;// 是否强制启用默认策略

	/**
	 * Static, so one value serves the whole process; sUserType and sLocation stay null until set,
	 * and that null is copied into events.
	 */
	private static String sChannel;
	private static String sUserType;
	private static String sLocation;

	public boolean isCrashLogEnable() {
		return mCrashLogEnable;
	}

	/**
	 * Lazily loads the channel from manifest meta-data. An empty value counts as unset, so after
	 * setChannel("") the next call reads the manifest again.
	 */
	public static String getChannel(Context context) {
		if (TextUtils.isEmpty(sChannel)) {
			sChannel = ManifestUtil.getMetaDataValue(context, META_CHANNEL_ID_KEY, DEFAULT_CHANNEL_ID);
		}
		return sChannel;
	}

	public static void setChannel(String channel) {
		sChannel = channel;
	}

	public static String getUserType() {
		return sUserType;
	}

	public static void setUserType(String userType) {
		sUserType = userType;
	}

	public static String getLocation() {
		return sLocation;
	}

	public static void setLocation(String location) {
		sLocation = location;
	}

	/**
	 * Returns UPLOAD_TIME_INTERVAL or UPLOAD_DATA_SIZE as given to the builder; any other value
	 * makes the manager build no uploader.
	 */
	public int getWhitchStrategy() {
		return mUploadStrategy;
	}

	public int getInterval() {
		return mTimeInterval;
	}

	public int getUploadSize() {
		return mUploadSize;
	}

	public int getWhitchStore() {
		return mStoreStrategy;
	}

	public boolean isFirstOrIntervalUpload() {
		return mFirstOrIntervalUpload;
	}

	public boolean isForceLoadDefault() {
		return mForceLoadDefault;
	}

	public boolean loadDefaultIfError() {
		return mLoadDefaultIfError;
	}

	/**
	 * Passed to LogSQLiteOpenHelper together with getDBName when the log database is opened.
	 */
	public static int getDBVersion() {
		return 1;
	}

	/**
	 * The database is named per app, so an app id of "abc" opens a database named "abc_log".
	 */
	public static String getDBName(Context context) {
		return AppConfig.getAppId(context) + "_log";
	}

	public static String getSDKVersion() {
		return "1.0.1";
	}

	/**
	 * Collects options with defaults; any setter left uncalled keeps the default shown on its
	 * field.
	 */
	public static class Builder {
		private boolean crashLogEnable = true;// 捕获异常
		private boolean loadDefaultIfError = true;// 加载默认策略
		private boolean forceLoadDefault = false;// 强制加载默认策略
		private int uploadStrategy = UPLOAD_TIME_INTERVAL;// 0为时间触发，1为数据量触发
		private int storeStrategy = STORE_DATABASE;// 0为存储数据库
		private int uploadSize = 50;// 上传阈值
		/**
		 * Given in seconds; the manager multiplies by 1000, so the default 30 becomes 30000 ms.
		 */
		private int timeInterval = 30;// 上传间隔时间,单位是秒
		private boolean firstOrIntervalUpload = false;// false代表：有间隔的间隔上传，true代表：立即和间隔的间隔上传

		public Builder setForceLoadDefault(boolean forceLoadDefault) {
			this.forceLoadDefault = forceLoadDefault;
			return this;
		}

		public Builder setCrashLogEnable(boolean crashLogEnable) {
			this.crashLogEnable = crashLogEnable;
			return this;
		}

		public Builder setLoadDefaultIfError(boolean loadDefaultIfError) {
			this.loadDefaultIfError = loadDefaultIfError;
			return this;
		}

		public Builder setUploadStrategy(int upLoadStrategy) {
			this.uploadStrategy = upLoadStrategy;
			return this;
		}

		public Builder setStoreStrategy(int storeStrategy) {
			this.storeStrategy = storeStrategy;
			return this;
		}

		public Builder setUploadSize(int uploadSize) {
			this.uploadSize = uploadSize;
			return this;
		}

		public Builder setTimeInterval(int timeInterval) {
			this.timeInterval = timeInterval;
			return this;
		}

		public Builder setFirstOrIntervalUpload(boolean firstOrIntervalUpload) {
			this.firstOrIntervalUpload = firstOrIntervalUpload;
			return this;
		}

		/**
		 * Copies each builder field into a fresh config, so setter calls made on the builder later
		 * do not change configs that were already built.
		 */
		public IFlyAnalyticsConfig build() {
			IFlyAnalyticsConfig config = new IFlyAnalyticsConfig();
			config.mTimeInterval = this.timeInterval;
			config.mCrashLogEnable = this.crashLogEnable;
			config.mLoadDefaultIfError = this.loadDefaultIfError;
			config.mStoreStrategy = this.storeStrategy;
			config.mUploadStrategy = this.uploadStrategy;
			config.mFirstOrIntervalUpload = this.firstOrIntervalUpload;
			config.mUploadSize = this.uploadSize;
			config.mForceLoadDefault = this.forceLoadDefault;

			return config;
		}
	}

}
