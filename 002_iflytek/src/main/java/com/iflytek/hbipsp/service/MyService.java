/*
 * Downloads an APK in the background and installs it when the download finishes. Each intent
 * carries a target name and a URL; onHandleIntent turns them into a local path, builds a new
 * download manager and request, queues the request and shows a progress notification. The listener
 * created in initDownload updates the notification on progress, installs the file on completion,
 * and cancels the notification with a toast on failure. initDownload reads url, localPath,
 * downloadManager and notificationControl from fields, so onHandleIntent must set all four before
 * calling it.
 */
package com.iflytek.hbipsp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.util.DownloadNotificationUtil;
import com.iflytek.hbipsp.util.Util;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

public class MyService extends IntentService{
	
	private static final int DOWNLOAD_THREAD_POOL_SIZE = 3;
	private DownloadRequest request1;
	private ThinDownloadManager downloadManager;
	private static String url;
	String localPath;
	
	DownloadNotificationUtil notificationControl;
	
	Context context;
	
	/**
	 * Zero until the first request is queued; after that it holds the id the manager assigned, and
	 * the listener reacts only when request1's id equals it.
	 */
	int downloadId1=0;
	
	
	public MyService() {
		super("MyService");
	}

	@Override
	public void onCreate() {
		context = this;
		Log.i("DownloadLog", "onCreate");
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		localPath = Util.createSDCardDir(intent.getStringExtra("apk_name"));
		url = intent.getStringExtra("url");
		
		Log.i("DownloadLog", localPath);
		Log.i("DownloadLog", url);
		notificationControl = new DownloadNotificationUtil(localPath,context);
		downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
		initDownload();
		
		// The manager for this intent was just created, so the stored id is normally unknown to it
		// and the request is added. The method then returns while the manager's threads carry on
		// the download.
		if(downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND){
			downloadId1 = downloadManager.add(request1);
		}
		
		//显示Notification
		notificationControl.showProgressNotify();
	}
	
	
	
	private void initDownload(){
		Uri downloadUri = Uri.parse(url);
		Uri destinationUri = Uri.parse(localPath);
		// Captured as a final local so the listener releases the manager this request was queued
		// on, even if a later intent replaces the field.
		final ThinDownloadManager manager = downloadManager;
		request1 = new DownloadRequest(downloadUri)
						.setDestinationURI(destinationUri)
						.setPriority(DownloadRequest.Priority.HIGH)
						.setStatusListener(new DownloadStatusListenerV1() {
							
							@Override
							public void onDownloadComplete(DownloadRequest downloadRequest) {
								if(request1.getDownloadId() == downloadId1) {
									Log.i("DownloadLog", "download onDownloadComplete"+request1.getDownloadId());
									Util.installApk(localPath,context);
								}
								manager.release();
							}
							
							@Override
							public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
								if(request1.getDownloadId() == downloadId1) {
									Log.i("DownloadLog", "download onDownloadFailed"+request1.getDownloadId());
									notificationControl.cancleProgressNotify();
									BaseToast.showToastNotRepeat(context, "下载失败", 2000);
								}
								manager.release();
							}
							
							@Override
							public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
								if(request1.getDownloadId() == downloadId1){
									Log.i("DownloadLog", ""+progress);
									notificationControl.updateNotification(progress);
								}
								
							}
						});
	}

	@Override
	public void onDestroy() {
		Log.i("DownloadLog", "onDestroy");
		super.onDestroy();
	}

}
