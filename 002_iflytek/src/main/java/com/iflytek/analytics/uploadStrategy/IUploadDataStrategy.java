/*
 * Base for upload strategies: holds the log store and context, wraps a JSON string of logs into an
 * upload request, and declares start, pause and exit.
 */
package com.iflytek.analytics.uploadStrategy;

import android.content.Context;

import com.google.gson.JsonObject;
import com.iflytek.analytics.storeStrategy.IStoreDataStrategy;
import com.iflytek.uniform.domain.RequestData;

/**
 * 数据上传策略接口
 */
public abstract class IUploadDataStrategy {

	protected IStoreDataStrategy mStorager;
	private Context mContext;

	/**
	 *
	 * @param context 上下文
	 * @param storager 存储策略
     */
	public IUploadDataStrategy(Context context, IStoreDataStrategy storager) {
		this.mStorager=storager;
		this.mContext=context;
	}

	/**
	 * Does nothing by default; the size-triggered strategy overrides it to release a waiting pass.
	 */
	public void wakeUp(){};

	RequestData buildUploadRequest(String strLogs){
		JsonObject param=new JsonObject();
		param.addProperty("log", strLogs);
		return RequestData.createRequestData(mContext,"S0008",param);
	}

	/**
	 *
	 * @param url 上传url
     */
	public abstract void process(String url);

	/**
	 * 暂停上传
	 */
	public abstract void stopUpload();

	/**
	 * 退出上传
     */
	public abstract void shutdown(boolean force);
}
