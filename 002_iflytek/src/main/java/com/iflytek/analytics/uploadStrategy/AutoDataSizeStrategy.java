/*
 * Uploads stored logs in batches once the store holds at least a threshold count, using a
 * background looper thread shared by all instances. process(String) sets the uploading flag and
 * runs a first pass. Each pass waits on the wake-up flag. It then either posts a batch and, on
 * success, removes it and runs the next pass at once, or clears the flag and reschedules itself
 * after the interval. stopUpload clears the flag, bumps the session counter so in-flight callbacks
 * stop re-arming, releases a waiting pass and drops queued passes; shutdown also quits the shared
 * looper.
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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自动上传策略，日志数量触发
 */
public class AutoDataSizeStrategy extends IUploadDataStrategy{

	private final  static String TAG=AutoDataSizeStrategy.class.getSimpleName();
	private Handler mWorkerThreadHandler=null;
	private static Looper sLooper = null;
	private int mMinDataSize;//上传阀值
	private String mUrl;
	private long mInterval;//间隔时间
	private boolean mUploading=false;
	private AtomicBoolean mWakeUp=new AtomicBoolean(true);
	private volatile int mSession=0;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param storager 日志存储策略
	 * @param interval  间隔时间
	 * @param minDataSize 上传阀值
	 */
	public AutoDataSizeStrategy(Context context, IStoreDataStrategy storager,long interval,int minDataSize) {
		super(context, storager);
		// Non-positive arguments fall back to a threshold of 5 logs and an interval of 10000 ms.
		mMinDataSize=minDataSize<=0?5:minDataSize;
		mInterval=interval<=0?10000l:interval;
		// The looper is static and created once under the class lock, so every instance posts its
		// passes to the same thread.
		synchronized (AutoDataSizeStrategy.class){
			if(sLooper==null){
				HandlerThread workerThread=new HandlerThread(TAG);
				workerThread.start();
				sLooper=workerThread.getLooper();
			}
		}
		mWorkerThreadHandler=new Handler(sLooper);
	}

	@Override
	public void wakeUp(){
		// The flag is set before notifying, and waitFor rechecks it under the same lock, so a
		// wake-up arriving just before the wait is not lost.
		mWakeUp.set(true);
		synchronized (mWakeUp){
			mWakeUp.notifyAll();
		}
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

	private void waitFor(){
		while (!mWakeUp.get()){
			try {
				synchronized (mWakeUp){
					if(!mWakeUp.get()) mWakeUp.wait();
				}
			} catch (InterruptedException e) {
				continue;
			}
		}
	}

	private void process(){
		if(mUploading){
			// A delayed pass that runs after the flag was cleared blocks the shared looper thread
			// here until wakeUp, so nothing else posted to that thread runs meanwhile.
			waitFor();
			if(!mUploading){//停止了
				return;
			}
			long curTime=System.currentTimeMillis();
			long totalSize=mStorager.getLogCount();
			if(totalSize>=mMinDataSize){
				List<String> logs=mStorager.getAllLog(mMinDataSize);
				UnicLog.i(TAG,"数据量上传开始 , 时间点:"+ TimeUtils.getTime(curTime)+"，总数："+totalSize+
						"，本次上传数量："+(null!=logs?logs.size():0));
				// Callbacks compare against this snapshot, so once stopUpload increments mSession,
				// a late callback no longer starts or schedules another pass.
				final int session=mSession;
				HttpConnector.getInstance().httpPost(mUrl,buildUploadRequest(JsonUtil.toJson(logs)),new HttpConnector.IResponseListener() {
					@Override
					public void onResponse(ResponseData responseData) {
						if(responseData.isSuccess()){
							mStorager.removeLog(logs);
							UnicLog.i(TAG,"数据量上传结束，开始时间点："+TimeUtils.getTime(curTime));
							// The next pass starts at once after a successful response, with no
							// delay, so a backlog of full batches drains back to back.
							if(session==mSession){
								process();
							}
						}else if(session==mSession){
							delayProcess();//延迟触发
						}
					}

					@Override
					public void onError(VolleyError volleyError) {
						if(session==mSession){
							delayProcess();//延迟触发
						}
					}
				});
			}else {//数量不足，等待唤醒
				// With a threshold of 5 and 3 stored logs, the flag is cleared, and the delayed
				// pass then waits for wakeUp before it counts again.
				mWakeUp.set(false);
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
			UnicLog.i(TAG,"数据量上传正在进行中..");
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
			wakeUp();
			mWorkerThreadHandler.removeCallbacksAndMessages(null);
			UnicLog.i(TAG,"数据量上传停止");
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
			UnicLog.i(TAG,"退出数据量上传");
		}
	}
}
