// Stand-in for the Tencent (QQ) SDK's Tencent: a sign-in answers at once with the identity set by the qq.openid setting (System property).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** Settings (System properties) for the identity a sign-in answers with. */
    public static final String PROP_OPENID = "qq.openid";
    public static final String PROP_ACCESS_TOKEN = "qq.access_token";

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Signs in: the listener gets {ret:0, openid, access_token, expires_in} on the main thread. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", System.getProperty(PROP_OPENID, "6F1D4C0E2B8A4F3D9E7C5A1B3D5F7E9A"));
            answer.put("access_token", System.getProperty(PROP_ACCESS_TOKEN, "QQTOKEN0000000000000000000000001"));
            answer.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /** Sign-in answers directly, so no activity result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
