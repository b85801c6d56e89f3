// Stand-in for the Tencent (QQ) SDK's UserInfo: the signed-in user's profile, nickname and picture from the qq.nickname / qq.figureurl settings.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /** Settings (System properties) for the profile answered. */
    public static final String PROP_NICKNAME = "qq.nickname";
    public static final String PROP_FIGURE_URL = "qq.figureurl";

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** The listener gets {ret:0, nickname, figureurl_qq_2} on the main thread, or an error when nobody is signed in. */
    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || token.getOpenId() == null || token.getAccessToken() == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "not signed in", null));
                }
            });
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("nickname", System.getProperty(PROP_NICKNAME, "QQ用户"));
            answer.put("figureurl_qq_2", System.getProperty(PROP_FIGURE_URL, ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
