/*
 * Receives push events and turns them into system notifications. Binding saves the device id in
 * preferences. Each message payload is parsed from JSON into a PushMessage and, when it names a
 * target activity, passed to showNotifycation. That method builds an intent according to the
 * message's action type, attaches the message and community data, and posts the notification under
 * a fixed id. The application and account DAO are cached by onBind and are created lazily in
 * showNotifycation when a message arrives before any bind.
 */
package com.iflytek.hbipsp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.PushMessage;
import com.iflytek.pushclient.PushReceiver;

import java.util.Map;

public class TLPushReceiver extends PushReceiver {

	private SmartCityApplication application;

	private AccountDao accountDao;

	@Override
	protected void onBind(Context context, String did, String userId, int code) {
		Log.d("PushLog", "did = " + did);	
		Log.d("PushLog", "userId = " + ((SmartCityApplication)context.getApplicationContext()).getString("userId"));
		application = (SmartCityApplication) context.getApplicationContext();
		accountDao = new AccountDao(context);
		// A null device id is stored as an empty string, so the preference is written on every
		// bind.
		if(did != null){
			PreferencesUtils.putString(context, "did", did);
		}else{
			PreferencesUtils.putString(context, "did", "");
		}
		
	}

	@Override
	protected void onUnBind(Context context, String did, String userId, int code) {

	}

	@Override
	protected void onMessage(Context context, String messageId, byte[] payload) {
		if (payload != null) {
			// The bytes are decoded with the platform default charset before JSON parsing, and
			// messages with a blank action activity are dropped.
			String data = new String(payload);
			PushMessage pm =  new Gson().fromJson(data, PushMessage.class);
			if(null != pm && StringUtils.isNotBlank(pm.getActionActivity())){
				// Every message uses notification id 0, so each new one replaces the notification
				// already shown.
				showNotifycation(context, 0, pm);
			}
		}
	}

	@Override
	protected void onClickNotification(Context context, String messageId, String title,
			String content, String extras) {

	}

	/**
	 * Drops the first three dot-separated segments of a class name and joins the rest, so
	 * "a.b.c.ui.Home" gives "ui.Home". With three or fewer segments it returns null.
	 */
	private String getActivityName(String activity) {
		String activityName = null;
		String[] str = activity.split("\\.");
		if (str.length > 3) {
			StringBuffer stringBuffer = new StringBuffer("");
			for (int i = 3; i < str.length; i++) {
				stringBuffer.append(str[i] + ".");
			}
			activityName = stringBuffer.toString().substring(0,
					stringBuffer.toString().length() - 1);
		}
		return activityName;
	}

	/**
	 * 显示通知
	 * 
	 * @param context
	 * @param notificationId
	 * @param msg
	 */
	private void showNotifycation(Context context, int notificationId,
			PushMessage msg) {

		if (application == null) {
			application = (SmartCityApplication) context
					.getApplicationContext();
		}
        
		Intent intent = new Intent();
		Log.d("PushLog", "pm = " + new Gson().toJson(msg));
		new Gson().fromJson("",
				new TypeToken<Map<String, String>>() {
				}.getType());
		if("".equals(msg.getActionType())){
		
		}
		
		// Types 0 and 1 both target the class named in the message, and type 0 also attaches the
		// logged-in user's account as JSON. Any other type leaves the intent without a component.
		if("0".equals(msg.getActionType())){ // 1.1APP内部跳转
			intent.setComponent(new ComponentName(context, msg.getActionActivity().trim()));
			if(application != null && application.isLogin()){ 
				if(accountDao == null){
					accountDao = new AccountDao(context);
				}
        	    Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
        	    intent.putExtra("user_info", new Gson().toJson(account));
            }
		}else if("1".equals(msg.getActionType())){   // 1.2H5环节跳转
			Log.d("PushLog", "go to HtmlActivity");
			intent.setComponent(new ComponentName(context, msg.getActionActivity().trim()));
		}
		
		if("".equals(msg.getBusinessType())){ 
			
		}
		
		if("".equals(msg.getIsAction())){
			
		}
		
		intent.putExtra("PushMessage", new Gson().toJson(msg));
		intent.putExtra("community_code", application.getString("community_code"));
		intent.putExtra("community_name", application.getString("community_name"));
		
		// The request code equals the notification id and FLAG_UPDATE_CURRENT is set, so an
		// existing pending intent for id 0 is kept but takes this intent's extras.
		PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.app_icon)
				.setTicker("爱淮北") 
				.setContentTitle(msg.getTitle())
				.setContentText(msg.getContent())
				.setNumber(1)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).build();
		// This assignment replaces whatever flags the builder set, leaving only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}
}
