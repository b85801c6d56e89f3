/*
 * Handles Tencent QQ responses in two stages chosen by the action string. A listener built with
 * action login parses the login reply into a QQLoginDto, sets the token and openid on mTencent,
 * and starts a user-info request. That request's listener is a new instance with action
 * get_user_info and the same context, Tencent object and handler. The second listener reads the
 * nickname and avatar URL and sends them with the openid as an OtherAccount in message 16386.
 */
package com.iflytek.hbipsp.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.domain.OtherAccount;
import com.iflytek.hbipsp.domain.QQLoginDto;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {
    private String mAction;
    private Tencent mTencent;
    private Context mContext;
    private Handler mHandler;

    public BaseUiListener(String action) {
        mAction = action;
    }

    public BaseUiListener(String action, Handler handler) {
        mAction = action;
        mHandler = handler;
    }

    public BaseUiListener(Context context, String action, Tencent tencent, Handler handler) {
        mContext = context;
        mAction = action;
        mTencent = tencent;
        mHandler = handler;
    }


    /**
     * Needs mTencent and mContext, so a login listener must come from the four-argument
     * constructor; the shorter constructors leave both null.
     */
    protected void doComplete(Object values) {

        Gson gson = new Gson();
        QQLoginDto qqLoginDto = gson.fromJson(values.toString(), QQLoginDto.class);
        mTencent.setAccessToken(qqLoginDto.getAccess_token(), qqLoginDto.getExpires_in());
        mTencent.setOpenId(qqLoginDto.getOpenid());

        UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
        info.getUserInfo(new BaseUiListener(mContext, "get_user_info", mTencent, mHandler));
    }

    @Override
    public void onComplete(Object o) {
        Log.d("xxcai", "response received, action = " + mAction);
        if (o == null) {
            return;
        }
        JsonParser parser = new JsonParser();
        JsonObject jo = parser.parse(o.toString()).getAsJsonObject();
        // Both stages are filtered the same way: a null response, a reply without ret, or a
        // negative ret ends handling silently, and any action other than login or get_user_info is
        // ignored.
        if (jo == null || jo.get("ret") == null) {
            return;
        }
        int ret = jo.get("ret").getAsInt();
        if (ret < 0) {
            return;
        }
        if ("login".equals(mAction)) {
            doComplete(o);
        } else if ("get_user_info".equals(mAction)) {
            doCompleteGetInfo(o);
        }
    }

    private void doCompleteGetInfo(Object o) {
        JsonParser parser = new JsonParser();
        JsonObject jo = parser.parse(o.toString()).getAsJsonObject();
        if (jo == null) {
            Log.e("xxcai", "getuserInfo failed!!!");
        } else {
            String nickName = jo.get("nickname").getAsString();
            String headImg = jo.get("figureurl_qq_2").getAsString();
            Log.d("xxcai", "nickName = " + nickName);
            Log.d("xxcai", "headImg = " + headImg);
            // With no handler the profile is only logged.
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(16386);
                OtherAccount otherAccount = new OtherAccount();
                // The openid comes from the Tencent object set during the login stage, not from
                // this reply.
                otherAccount.setOpenId(mTencent.getOpenId());

                otherAccount.setNickName(nickName);
                otherAccount.setHeadImg(headImg);
                msg.obj = otherAccount;
                mHandler.sendMessage(msg);
            }
        }
    }


    @Override
    public void onError(UiError e) {
        Log.d("xxcai", "code:" + e.errorCode + ", msg:" + e.errorMessage
                + ", detail:" + e.errorDetail);
    }

    @Override
    public void onCancel() {
        Log.d("xxcai", "onCancel");
    }
}
