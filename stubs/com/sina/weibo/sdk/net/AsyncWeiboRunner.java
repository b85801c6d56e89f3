// Stand-in for the Weibo SDK's AsyncWeiboRunner: no Weibo host is contacted; users/show answers with the profile set by the weibo.* settings (System properties).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

    /** Settings (System properties) for the signed-in user's profile. */
    public static final String PROP_SCREEN_NAME = "weibo.screen_name";
    public static final String PROP_PROFILE_IMAGE_URL = "weibo.profile_image_url";

    public AsyncWeiboRunner(Context context) {
    }

    /** Answers on the main thread: users/show with {id, screen_name, profile_image_url}; any other API with an error. */
    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (url == null || !url.endsWith("/users/show.json") || params.get("uid") == null) {
            final String message = "not available: " + url;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onWeiboException(new WeiboException(message));
                }
            });
            return;
        }
        final String answer;
        try {
            answer = new JSONObject()
                    .put("id", Long.parseLong(params.get("uid")))
                    .put("screen_name", System.getProperty(PROP_SCREEN_NAME, "微博用户"))
                    .put("profile_image_url", System.getProperty(PROP_PROFILE_IMAGE_URL, ""))
                    .toString();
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
