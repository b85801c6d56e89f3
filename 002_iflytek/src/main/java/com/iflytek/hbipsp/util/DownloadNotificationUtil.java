/*
 * Shows, updates and removes one ongoing upgrade-download notification. Both constructors call
 * initNotifycation, which creates the manager and a single shared builder. showProgressNotify
 * posts the waiting text. updateNotification rewrites the text and progress on that builder and
 * reposts under the same id. cancleProgressNotify, or a progress of 100, removes it.
 */
package com.iflytek.hbipsp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.iflytek.hbipsp.R;

@SuppressWarnings("deprecation")
public class DownloadNotificationUtil {
	Context context;
	/**
	 * A fixed id, so each notify call replaces the same entry instead of stacking new ones.
	 */
	final int NOTIFYCATIONID = 1001;
	NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	String urlPath;
	int progress;

	public DownloadNotificationUtil(Context context) {
		super();
		this.context = context;
		initNotifycation();
	}

	public DownloadNotificationUtil(String urlPath, Context context) {
		super();
		this.urlPath = urlPath;
		this.context = context;
		initNotifycation();
	}

	private void initNotifycation() {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
				.setSmallIcon(R.mipmap.app_icon);
	}

	public void showProgressNotify() {
		mBuilder.setContentTitle(VersionUtil.getApplicationName(context) + "版本升级")
				.setContentText("等待下载").setTicker("开始下载");
		Notification mNotification = mBuilder.build();
		// FLAG_ONGOING_EVENT keeps the entry from being swiped away while the download runs.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		mBuilder.setProgress(100, progress, false);

		mNotificationManager.notify(NOTIFYCATIONID, mNotification);
	}

	public void cancleProgressNotify() {
		Notification mNotification = mBuilder.build();
		mNotificationManager.cancel(NOTIFYCATIONID);
		// cancelAll also removes any other notification this app has posted, not only this one.
		mNotificationManager.cancelAll();
	}

	/**
	 * Starts at 0, so a first updateNotification(0) is treated as unchanged and posts nothing.
	 */
	int oldProgress = 0;

	public void updateNotification(int progress) {
		// Repeated values are dropped; for example, the sequence 5, 5, 6 reposts only for 5 and 6.
		if (oldProgress != progress) {
			oldProgress = progress;
			if (progress % 1 == 0) {
				Notification mNotification = mBuilder.build();
				mNotification.flags = Notification.FLAG_ONGOING_EVENT;
				mBuilder.setProgress(100, progress, false);

				mBuilder.setContentText("已更新: " + progress + "%").setContentTitle(
						VersionUtil.getApplicationName(context)
								+ VersionUtil.getVersionName(context) + "版本升级");

				// At 100 or above, the entry is removed instead of being reposted as complete.
				if (progress >= 100) {
					mNotificationManager.cancel(NOTIFYCATIONID);
					mNotificationManager.cancelAll();
				} else {
					mNotificationManager.notify(NOTIFYCATIONID, mNotification);
				}
			}
		}
	}
}
