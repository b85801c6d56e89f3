/*
 * Wraps the Weibo users/show call. An instance keeps the context, app key and OAuth token given at
 * construction, and show builds the request from them. The request goes to the SDK's asynchronous
 * runner, so the result reaches the listener later rather than being returned.
 */
package com.iflytek.hbipsp.logic.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 文件描述：微博用户接口（users/show：按 uid 取用户信息，结果为 JSON，含 screen_name、profile_image_url）
 */
public class UsersAPI {

	private static final String API_SERVER = "https://api.weibo.com/2";

	private static final String SERVER_URL_PRIX = API_SERVER + "/users";

	private static final String HTTPMETHOD_GET = "GET";

	private Context mContext;

	private String mAppKey;

	private Oauth2AccessToken mAccessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.mContext = context;
		this.mAppKey = appKey;
		this.mAccessToken = accessToken;
	}

	/**
	 * 根据用户ID获取用户信息，结果异步交给 listener
	 */
	public void show(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		params.put("uid", uid);
		// The token passed to the constructor must be non-null, because getToken is called on it
		// here.
		params.put("access_token", mAccessToken.getToken());
		new AsyncWeiboRunner(mContext).requestAsync(SERVER_URL_PRIX + "/show.json", params,
				HTTPMETHOD_GET, listener);
	}
}
