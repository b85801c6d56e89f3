// Stand-in for the Weibo SDK's SsoHandler: a sign-in answers at once with the identity set by the weibo.uid setting (System property).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    /** Settings (System properties) for the identity a sign-in answers with; the uid is numeric. */
    public static final String PROP_UID = "weibo.uid";
    public static final String PROP_ACCESS_TOKEN = "weibo.access_token";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Signs in: the listener gets {uid, access_token, expires_in} on the main thread. */
    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", System.getProperty(PROP_UID, "1000000001"));
        values.putString("access_token", System.getProperty(PROP_ACCESS_TOKEN, "2.00WEIBOTOKEN0000000000000001"));
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** Sign-in answers directly, so no activity result belongs to it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
