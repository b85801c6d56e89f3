/*
 * Opens the login screen in the com.iflytek.smartzone package by naming its component explicitly.
 * It marks the Intent with app_intent set to "traffic", and the result comes back to the caller's
 * onActivityResult under requestCode.
 */
package com.iflytek.traffic.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class LoginUtils {
	public static void login(Activity activity, int requestCode) {
		Intent it = new Intent();
		it.setComponent(new ComponentName("com.iflytek.smartzone","com.iflytek.smartzone.activity.LoginActivity"));
		it.putExtra("app_intent", "traffic");
		activity.startActivityForResult(it, requestCode);
	}
}
