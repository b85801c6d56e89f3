// Stand-in for the Weibo SDK's RequestListener: the answer to a Weibo open-API request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    /** The answer's JSON text. */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
