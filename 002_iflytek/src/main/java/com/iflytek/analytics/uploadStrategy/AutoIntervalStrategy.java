/*
 * Uploads up to a fixed number of stored logs at most once per interval, driven by passes that
 * reschedule themselves on a background looper thread shared by all instances. Each pass checks
 * the time since the last successful upload and posts a batch when one is due and logs exist. In
 * every outcome, it reschedules itself after the interval while uploading is on. stopUpload clears
 * the flag, bumps the session counter so in-flight callbacks stop rescheduling, and drops queued
 * passes; shutdown also quits the looper.
 */
package com.iflytek.analytics.uploadStrategy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.iflytek.analytics.storeStrategy.IStoreDataStrategy;
import com.iflytek.android.framework.util.TimeUtils;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.uniform.HttpConnector;
import com.iflytek.uniform.domain.ResponseData;
import com.iflytek.uniform.utils.JsonUtil;
import com.iflytek.uniform.utils.UnicLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 自动上传策略，时间间隔触发日志上传
 */
public class AutoIntervalStrategy extends IUploadDataStrategy{

	private final  static String TAG=AutoIntervalStrategy.class.getSimpleName();
	private Handler mWorkerThreadHandler=null;
	private static Looper sLooper = null;
	/**
	 * Starting at 0 makes the first pass always due, since the current time minus 0 exceeds any
	 * interval.
	 */
	private volatile AtomicLong mLastTimeStamp=new AtomicLong(0);
	private long mInterval;//间隔时间
	private String mUrl;
	private boolean mUploading=false;
	private volatile int mSession=0;
	private int mUploadSize ;

	/**
	 *
	 * @param context 上下文
	 * @param storager 日志存储
	 * @param interval  时间间隔
	 * @param uploadSize 上传日志条数
     */
	public AutoIntervalStrategy(Context context, IStoreDataStrategy storager,long interval,int uploadSize) {
		super(context, storager);
		mInterval=interval<=0?10000l:interval;
		// Non-positive arguments fall back to an interval of 10000 ms and a batch of 5 logs.
		mUploadSize=uploadSize<=0?5:uploadSize;
		synchronized (AutoIntervalStrategy.class){
			if(sLooper==null){
				HandlerThread workerThread=new HandlerThread(TAG);
				workerThread.start();
				sLooper=workerThread.getLooper();
			}
		}
		mWorkerThreadHandler=new Handler(sLooper);
	}

	private void delayProcess(){
		if(mUploading){
			mWorkerThreadHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					process();
				}
			},mInterval);
		}
	}

	private void process(){
		if(mUploading){
			long curTime=System.currentTimeMillis();
			// With a 10000 ms interval and a last upload started at 50000, a pass at 58000 waits
			// again, while one at 61000 uploads.
			if(curTime-mLastTimeStamp.get()>=mInterval){
				final List<String> logs=mStorager.getAllLog(mUploadSize);
				if(null== logs || logs.isEmpty()){//没有日志
					delayProcess();//延迟触发
				}else{
					UnicLog.i(TAG,"时间间隔上传开始 , 时间点:"+TimeUtils.getTime(curTime)+"，本次上传数量："+
							(logs==null?0:logs.size()));
					final int session=mSession;
					HttpConnector.getInstance().httpPost(mUrl,buildUploadRequest(JsonUtil.toJson(logs)),new HttpConnector.IResponseListener() {
						@Override
						public void onResponse(ResponseData responseData) {
							if(responseData.isSuccess()){
								mStorager.removeLog(logs);
								// The pass start time is recorded, not the response time, and only
								// on success, so a failed batch stays in the store and is resent
								// on a later due pass.
								mLastTimeStamp.set(curTime);
								UnicLog.i(TAG,"时间间隔上传结束，开始时间点："+TimeUtils.getTime(curTime));
							}
							if(session==mSession){
								delayProcess();
							}
						}

						@Override
						public void onError(VolleyError volleyError) {
							if(session==mSession){
								delayProcess();//延迟触发
							}
						}
					});
				}
			}else {//未到间隔时间
				delayProcess();//延迟触发
			}
		}
	}

	/**
	 * 开始上传
	 */
	@Override
	public void process(String url) {
		if(mUploading){
			UnicLog.i(TAG,"时间间隔上传正在进行中..");
		}else {
			mUrl=url;
			mUploading=true;
			process();
		}
	}

	/**
	 * 暂停上传
	 */
	@Override
	public void stopUpload() {
		if(null!= mWorkerThreadHandler){
			mUploading =false;
			mSession++;
			mWorkerThreadHandler.removeCallbacksAndMessages(null);
			UnicLog.i(TAG,"时间间隔上传停止");
		}
	}

	/**
	 * 退出上传
	 */
	@Override
	public void shutdown(boolean force) {
		stopUpload();
		if(null!=sLooper){
			sLooper.quit();
			sLooper =null;
			UnicLog.i(TAG,"退出时间间隔上传");
		}
	}
}
