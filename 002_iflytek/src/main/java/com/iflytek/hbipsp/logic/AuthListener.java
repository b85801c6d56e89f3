/*
 * Handles the result of a Weibo login and turns it into an OtherAccount for the caller's handler.
 * onComplete parses the access token from the returned Bundle, saves it through AccessTokenKeeper
 * and asks UsersAPI for the user's profile. mListener receives that reply, and handleUserInfo
 * copies the screen name, avatar URL and the token's uid into an OtherAccount sent as message
 * 16387. mAccessToken is the state shared between the two steps, so the profile request only runs
 * after a valid token has been stored in it.
 */
package com.iflytek.hbipsp.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.domain.OtherAccount;
import com.iflytek.hbipsp.logic.weibo.UsersAPI;
import com.iflytek.hbipsp.util.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class AuthListener implements WeiboAuthListener {
    private Context mContext;
    private Handler mHandler;
    private UsersAPI mUsersAPI;
    private Oauth2AccessToken mAccessToken;

    public AuthListener(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    private RequestListener mListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            Log.d("xxcai", "weibo response = " + response);
            // An empty reply is ignored, so the handler gets no message in that case; a body that
            // is not a JSON object makes getAsJsonObject throw.
            if (!TextUtils.isEmpty(response)) {
                JsonParser parser = new JsonParser();
                JsonObject jo = parser.parse(response).getAsJsonObject();
                if (jo != null) {
                    handleUserInfo(jo);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }

    };

    private void handleUserInfo(JsonObject jo) {
        // Expects screen_name and profile_image_url to be present; if either is absent, get
        // returns null and the call on it throws.
        String nickName = jo.get("screen_name").getAsString();
        String headImg = jo.get("profile_image_url").getAsString();

        Log.d("xxcai", "profile_image_url = " + headImg);

        String openId = mAccessToken.getUid();

        OtherAccount otherAccount = new OtherAccount();

        otherAccount.setOpenId(openId);
        otherAccount.setNickName(nickName);
        otherAccount.setHeadImg(headImg);

        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(16387);
            msg.obj = otherAccount;
            mHandler.sendMessage(msg);
        }

    }


    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        Log.d("xxcai", "weibo auth values received");
        if (mAccessToken != null && mAccessToken.isSessionValid()) {

            // 保存 Token 到 SharedPreferences

            AccessTokenKeeper.writeAccessToken(mContext.getApplicationContext(), mAccessToken);

            mUsersAPI = new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY", mAccessToken);
            // The uid must be a decimal string; otherwise parseLong throws NumberFormatException
            // and no profile request is made.
            long uid = Long.parseLong(mAccessToken.getUid());
            mUsersAPI.show(uid, mListener);
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
        Log.d("xxcai", "onWeiboException" + e.getMessage());
    }

    @Override
    public void onCancel() {
        Log.d("xxcai", "onCancel");
    }
}
